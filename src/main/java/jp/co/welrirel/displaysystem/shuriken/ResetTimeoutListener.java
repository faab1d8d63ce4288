/*
 * Dialog button handler that sets the activity's lastBackPressTime field to 0; it changes nothing
 * else on the dialog or the activity.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

class ResetTimeoutListener implements android.content.DialogInterface.OnClickListener {
    final ShurikenActivity activity;

    ResetTimeoutListener(ShurikenActivity act) {
        activity = act;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.lastBackPressTime = 0;
    }
}
