/*
 * Click handler that dismisses the pen settings dialog it was built with.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class DismissClickListener4 implements View.OnClickListener {
	final PenSettingsDialogFragment dialog;

	DismissClickListener4(PenSettingsDialogFragment d) {
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
