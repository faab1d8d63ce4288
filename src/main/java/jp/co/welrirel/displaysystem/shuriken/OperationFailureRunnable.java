/*
 * When run, shows an OK-only dialog saying the operation could not be obtained, then switches the
 * owner back to the "screen" layer.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.AlertDialog;

import jp.co.welrirel.displaysystem.shurikenint.R;

class OperationFailureRunnable implements Runnable {
	OperationFailureRunnable(GcForwarder that) { this.holder = that; }

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.holder.owner.owner.getActivity());
		builder.setMessage(R.string.remote_error_get_operation_failure);
		// A null listener means OK simply dismisses the dialog.
		builder.setPositiveButton(R.string.dialog_button_ok, null);
		builder.create().show();
		this.holder.owner.changeLayer("screen");
	}

	final GcForwarder holder;
}
