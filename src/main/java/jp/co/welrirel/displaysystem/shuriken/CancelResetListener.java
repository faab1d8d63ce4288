/*
 * Resets the activity's lastBackPressTime to 0 when a dialog is cancelled, so earlier back-press
 * timing is discarded.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

class CancelResetListener implements DialogInterface.OnCancelListener
{
	final ShurikenActivity activity;

	CancelResetListener(ShurikenActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface di) {
		activity.lastBackPressTime = 0;
    }
}
