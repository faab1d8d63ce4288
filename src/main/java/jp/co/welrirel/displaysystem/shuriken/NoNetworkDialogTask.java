/*
 * Runnable that builds the no-network login dialog on the login wait task's activity, with an OK
 * button handled by LoginFinishListener.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.AlertDialog;

import jp.co.welrirel.displaysystem.shurikenint.R;

class NoNetworkDialogTask implements Runnable {
    final LoginWaitTask parent;

    NoNetworkDialogTask(LoginWaitTask parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(parent.owner);
        builder.setMessage(R.string.login_no_network);
        builder.setPositiveButton(R.string.dialog_button_ok, new LoginFinishListener(this));
        // Showing is skipped while the activity is finishing, since its window may already be
        // going away.
        if(!parent.owner.isFinishing()) {
            builder.create().show();
        }
    }
}
