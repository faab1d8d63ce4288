/*
 * Runnable that shows the toast it was built with, on whichever thread runs it.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.widget.Toast;

class ToastShowTask implements Runnable {

	final Toast toast;

	ToastShowTask(ReceiveFileTask task, Toast toast) {
		this.toast = toast;
	}

	@Override
	public void run() {
		this.toast.show();
	}

}
