/*
 * Posted task that makes every visible row of DocumentsReceiveActivity's file list be rebuilt and
 * redrawn.
 */
package jp.co.welrirel.displaysystem.shuriken;

class RefreshListRunnable implements Runnable {
	final DocumentsReceiveActivity activity;
	RefreshListRunnable(DocumentsReceiveActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.fileList.invalidateViews();
	}
}
