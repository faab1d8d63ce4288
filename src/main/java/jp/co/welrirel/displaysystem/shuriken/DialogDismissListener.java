/*
 * Dialog button handler that clears the activity's licenseShowPending flag whichever button was
 * pressed; the dialog itself is not touched here.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final ShurikenActivity activity;

    DialogDismissListener(ShurikenActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.licenseShowPending = false;
    }
}
