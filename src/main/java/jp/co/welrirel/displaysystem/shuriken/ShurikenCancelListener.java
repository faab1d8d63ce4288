/*
 * Clears ShurikenActivity's licenseShowPending flag when the dialog is cancelled, for example by
 * the back key; a plain dismiss does not call this.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

/**
 * ダイアログがキャンセルされた場合のリスナ
 */
class ShurikenCancelListener implements DialogInterface.OnCancelListener {
	final ShurikenActivity activity;
	ShurikenCancelListener(ShurikenActivity owner) {
		activity = owner;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.licenseShowPending = false;
	}
}
