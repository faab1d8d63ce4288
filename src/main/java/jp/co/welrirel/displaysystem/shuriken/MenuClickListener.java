package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    MenuClickListener(MenuFragment fragment) {
    }

    public void onClick(View v) {
        // Plays the capture animation through the shared static controller; the fragment argument is not kept.
        MenuFragment.controller.owner.playCaptureAnimation();
    }
}
