/*
 * Clears the LoginActivity's devices and server list, adds one ServerEntry built from nulls so the
 * list holds exactly one entry, then posts an InvalidateRunnable on the activity's handler.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class LoginClearClickListener implements View.OnClickListener {

    final LoginActivity activity;
    
    LoginClearClickListener(LoginActivity base) {
        activity = base;
    }
    
    @Override
    public void onClick(View v) {
        activity.devices.clear();
        activity.listAdapter.clear();
        activity.listAdapter.add(new ServerEntry(
                activity, null,
                null, null, null));
        activity.handler.post(new InvalidateRunnable(this));
    }
    
}
