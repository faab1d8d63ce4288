package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows an error message as a toast; run it on the UI thread.
 */
class ErrorToastTask implements Runnable {
	private final Context context;
	private final Exception exception;
	private final int messageRes;

	ErrorToastTask(Context context, Exception exception, int messageRes) {
		this.context = context;
		this.exception = exception;
		this.messageRes = messageRes;
	}

	@Override
	public void run() {
		Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show();
	}
}
