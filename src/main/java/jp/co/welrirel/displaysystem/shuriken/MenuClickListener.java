package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    MenuClickListener(MenuFragment fragment) {
    }

    public void onClick(View v) {
        // Opens the menu through the shared static controller; the fragment argument is not kept.
        MenuFragment.controller.owner.playCaptureAnimation();
    }
}
