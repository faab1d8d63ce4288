/*
 * Dialog button handler that drops the unsaved memo and closes the activity.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final ShurikenActivity activity;
    ExitDialogListener(ShurikenActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both the modified flag and the unsaved-memo state are cleared before finish is called.
        activity.memoModified = false;
        activity.setUnsavedMemo(false);
        activity.finish();
    }
}
