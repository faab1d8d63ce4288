/*
 * Logs the file's display name and marks the transfer received on the quick-receive activity,
 * passing its identifier and secret flag.
 */
package jp.co.welrirel.displaysystem.shuriken;

class FileReadyTask implements Runnable {

	final FileReceiveTask2 owner;

	public FileReadyTask(FileReceiveTask2 task) {
		owner = task;
	}

	@Override
	public void run() {
		android.util.Log.d("SHURIKEN" , (new StringBuilder("get file:")).append(owner.displayName).toString());
		QuickFileReceiveActivity.markReceived(owner.activity, owner.identifier, owner.isSecret);
	}
}
