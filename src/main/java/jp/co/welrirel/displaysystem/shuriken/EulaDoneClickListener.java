/*
 * Finishes the EULA activity once; exitRequested is set first, so repeated taps do not call finish
 * again.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class EulaDoneClickListener implements View.OnClickListener {
    final EulaActivity activity;

    EulaDoneClickListener(EulaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.exitRequested) {
            activity.exitRequested = true;
            activity.finish();
        }
    }
}
