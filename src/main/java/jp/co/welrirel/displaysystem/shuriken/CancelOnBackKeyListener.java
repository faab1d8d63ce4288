package jp.co.welrirel.displaysystem.shuriken;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.Timer;

/**
 * During a login, pressing the Back key will cancel the login.
 */
class CancelOnBackKeyListener implements DialogInterface.OnKeyListener {
	/**
	 * Back cleanup uses owner.loginView's timer, dialogs and knownKeys.
	 */
	final LoginResultTask owner;
	
	CancelOnBackKeyListener(LoginResultTask task) {
		this.owner = task;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The timer is cancelled, purged and cleared so its task cannot fire after the cancel.
			Timer timer = owner.loginView.timeoutTimer;
			if (timer != null) {
				timer.cancel();
				owner.loginView.timeoutTimer.purge();
				owner.loginView.timeoutTimer = null;
			}
			// The key is removed below only if cancelLogin returns normally; if it throws, the key
			// stays in knownKeys.
			owner.loginView.knownKeys.add(owner.loginView.loginInfo.key);
			AlertDialog reconnectDialog = owner.loginView.reconnectDialog;
			if (reconnectDialog != null && reconnectDialog.isShowing()) {
				owner.loginView.reconnectDialog.dismiss();
			}
			AlertDialog errorDialog = owner.loginView.errorDialog;
			if (errorDialog != null && errorDialog.isShowing()) {
				owner.loginView.errorDialog.dismiss();
			}
			AlertDialog loginDialog = owner.loginView.loginDialog;
			if (loginDialog != null && loginDialog.isShowing()) {
				owner.loginView.loginDialog.dismiss();
			}
			try {
				ShurikenCpcpHandler.getInstance().cancelLogin(owner.loginView.loginInfo.key);
				owner.loginView.knownKeys.remove(owner.loginView.loginInfo.key);
			} catch (Exception e) {}
			// Returning true consumes Back; every other key returns false and gets default
			// handling.
			return true;
		} else {
			return false;
		}
	}
}
