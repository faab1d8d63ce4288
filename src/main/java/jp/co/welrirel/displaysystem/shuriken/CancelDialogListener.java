package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final ExecPensoftDialogRunnable owner;

    CancelDialogListener(ExecPensoftDialogRunnable base) {
        owner = base;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog switches back to the screen layer, then releases the operation
        // right.
        owner.manager.changeLayer("screen");
            CpcpClient handler = CpcpClient.getInstance();
            // 例外は無視する
            try {
                // The return value is not used.
                handler.getTopPtr();
            } catch(Exception e) {
            }
    }
}
