/*
 * Click handler that switches the static menu controller to the "pensoft" layer.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class LogClickListener implements View.OnClickListener {
    LogClickListener(MenuFragment host) {
    }
    @Override
    public void onClick(View v) {
        MenuFragment.controller.changeLayer("pensoft");
    }
}
