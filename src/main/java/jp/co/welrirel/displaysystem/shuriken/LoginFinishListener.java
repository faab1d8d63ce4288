/*
 * OK-button handler of the no-network dialog, which moves on from the login wait screen.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;
import android.content.Intent;

class LoginFinishListener implements android.content.DialogInterface.OnClickListener {
    final NoNetworkDialogTask parent;

    LoginFinishListener(NoNetworkDialogTask parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // parent.parent.owner is the activity held by the LoginWaitTask; an empty Intent is passed
        // on, and that activity is finished afterwards.
        LoginActivity.startNextActivity(parent.parent.owner, new Intent());
        parent.parent.owner.finish();
    }
}
