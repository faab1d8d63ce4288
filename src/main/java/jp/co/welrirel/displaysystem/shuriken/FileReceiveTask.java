/*
 * One received file as a unit of work. run looks the path up through the activity's findEntryById,
 * then posts a ReceiveEventRunnable to the activity's handler. That runnable reads the path, name
 * and description kept here and adds the file on the handler's thread.
 */
package jp.co.welrirel.displaysystem.shuriken;

import com.welrirel.cpcp.Cpcp;

class FileReceiveTask implements Runnable {
    final QuickFileReceiveActivity activity;
    String fileName;
    String filePath;
    Cpcp.FileDescription description;

    public FileReceiveTask(QuickFileReceiveActivity activity, String filePath, String fileName, Cpcp.FileDescription description) {
        this.activity = activity;
        this.fileName = "";
        this.filePath = "";
        this.description = null;
        this.fileName = fileName;
        this.filePath = filePath;
        this.description = description;
    }

    public void run() {
        activity.findEntryById(filePath);
        activity.handler.post(new ReceiveEventRunnable(this));
    }
}
