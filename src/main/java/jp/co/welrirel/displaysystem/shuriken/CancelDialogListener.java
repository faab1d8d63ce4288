package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final ExecPensoftDialogRunnable owner;

    CancelDialogListener(ExecPensoftDialogRunnable base) {
        owner = base;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog reports "screen" to the owner's owner before the handler is
        // queried.
        owner.owner.accept("screen");
            ShurikenCpcpHandler handler = ShurikenCpcpHandler.getInstance();
            // 例外は無視する
            try {
                // The return value is not used.
                handler.getTopPtr();
            } catch(Exception e) {
            }
    }
}
