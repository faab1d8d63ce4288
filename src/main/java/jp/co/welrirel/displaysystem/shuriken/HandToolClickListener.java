/*
 * On click, switches the shared MenuFragment controller to the "hand" layer; the fragment argument
 * is ignored.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class HandToolClickListener implements View.OnClickListener {
    HandToolClickListener(MenuFragment fragment) {
    }

    public void onClick(View v) {
        MenuFragment.controller.changeLayer("hand");
    }
}
