/*
 * Closes the MemoEraserSettingDialogFragment given at construction whenever the attached view is
 * clicked.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {

	final MemoEraserSettingDialogFragment dialog;
	DismissClickListener2(MemoEraserSettingDialogFragment dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
