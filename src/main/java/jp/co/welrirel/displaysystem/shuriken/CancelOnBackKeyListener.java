/*
 * Handles keys on the login dialog. On Back it stops the owner's timeout timer, adds the login's
 * appHandle to knownKeys, and dismisses whichever of the reconnect, error and login dialogs is
 * showing. It then asks CpcpClient to cancel the login. All of the state it changes lives in
 * owner.dialogView.
 */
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
	 * Back cleanup uses owner.dialogView's timer, dialogs and knownKeys.
	 */
	final LoginResultTask owner;
	
	CancelOnBackKeyListener(LoginResultTask task) {
		this.owner = task;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Timer timer = owner.dialogView.timeoutTimer;
			if (timer != null) {
				timer.cancel();
				// The timer is cancelled first, then purged. The field is set to null so that
				// later checks find no timer.
				owner.dialogView.timeoutTimer.purge();
				owner.dialogView.timeoutTimer = null;
			}
			// The handle stays in knownKeys unless cancelLogin returns normally, because any
			// exception from the cancel skips the remove.
			owner.dialogView.knownKeys.add(owner.dialogView.loginInfo.appHandle);
			AlertDialog reconnectDialog = owner.dialogView.reconnectDialog;
			if (reconnectDialog != null && reconnectDialog.isShowing()) {
				owner.dialogView.reconnectDialog.dismiss();
			}
			AlertDialog errorDialog = owner.dialogView.errorDialog;
			if (errorDialog != null && errorDialog.isShowing()) {
				owner.dialogView.errorDialog.dismiss();
			}
			AlertDialog loginDialog = owner.dialogView.loginDialog;
			if (loginDialog != null && loginDialog.isShowing()) {
				owner.dialogView.loginDialog.dismiss();
			}
			try {
				CpcpClient.getInstance().cancelLogin(owner.dialogView.loginInfo.appHandle);
				owner.dialogView.knownKeys.remove(owner.dialogView.loginInfo.appHandle);
			} catch (Exception e) {}
			// Returning true consumes Back, so the dialog's own Back handling does not run.
			return true;
		} else {
			return false;
		}
	}
}
