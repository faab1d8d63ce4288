/*
 * Runnable that shows an alert with the remote-control operation failure message and a single OK
 * button. The alert is built on the activity of the fragment held by the owning
 * OperationChangeThread.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.AlertDialog;

import jp.co.welrirel.displaysystem.shurikenint.R;

class ErrorDialogTask implements Runnable {

	ErrorDialogTask(OperationChangeThread owner) {
		this.owner = owner;
	}

	final OperationChangeThread owner;
	
	/* (非 Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// リモコンエラーのダイアログ表示
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				owner.fragment.getActivity());
		dialog.setMessage(R.string.remote_error_get_operation_failure);
		dialog.setPositiveButton(R.string.dialog_button_ok, null);
		dialog.create().show();
	}
}
