/*
 * Dialog handler that ignores its constructor argument and runs a CloseSessionRunnable on a new
 * thread on each click.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

class ConnectRetryClickListener implements DialogInterface.OnClickListener {

	ConnectRetryClickListener(ExecPensoftDialogRunnable a) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Thread thread = new Thread (new CloseSessionRunnable(this));
		thread.start();
	}
}
