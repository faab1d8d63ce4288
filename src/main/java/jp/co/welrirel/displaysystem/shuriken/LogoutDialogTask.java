/*
 * Builds and shows an alert with the logout message and an OK button wired to
 * ClearListClickListener. Because it shows a dialog, it must run on the activity's UI thread.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.AlertDialog;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * サーバーからのログアウトを知らせるダイアログを表示する
 */

class LogoutDialogTask implements Runnable {
    final ShurikenActivity activity;
    
    LogoutDialogTask(ShurikenActivity base) {
        this.activity = base;
    }
    
    @Override
    public void run() {
        AlertDialog.Builder adBuilder = new AlertDialog.Builder(activity);
        adBuilder.setMessage(R.string.logout_from_server_message);
        adBuilder.setPositiveButton(R.string.dialog_button_ok,
                new ClearListClickListener(this));
        adBuilder.create().show();
    }

}
