/*
 * Second step of a file receive: it logs the file name, then adds the task's path and description
 * to the activity through QuickFileReceiveActivity.addReceivedFile.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.util.Log;

class ReceiveEventRunnable implements Runnable {
    final FileReceiveTask task;

    @Override
    public void run() {
        Log.d("SHURIKEN", new StringBuilder().append("ReceiveFileEventHandler:").append(task.fileName).toString());
        QuickFileReceiveActivity.addReceivedFile(task.activity, task.filePath, task.description);
    }

    ReceiveEventRunnable(FileReceiveTask task) {
        this.task = task;
    }
}
