/*
 * Click handler that only dismisses the reconnectDialog held by LoginDialogView.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class InputDialogDismissListener implements View.OnClickListener {
    final LoginDialogView dialog;

    InputDialogDismissListener(LoginDialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.reconnectDialog.dismiss();
    }
}
