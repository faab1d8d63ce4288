/*
 * Starts the login activity with argument 0 through the fragment, then schedules a fragment
 * update. The fragment must be a ShurikenFragment2, or the cast throws.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class RemoconLoginClickListener implements View.OnClickListener {
    final ShurikenFragment fragment;

    RemoconLoginClickListener(ShurikenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ScreenType state = ScreenType.LOGIN;
        ((ShurikenFragment2)this.fragment).startLoginActivity(0);
        this.fragment.scheduleUpdate();
    }
}
