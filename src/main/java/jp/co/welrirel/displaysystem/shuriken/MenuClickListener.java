package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    MenuClickListener(ScreenFragment fragment) {
    }

    public void onClick(View v) {
        // Opens the menu through the shared static controller; the fragment argument is not kept.
        ScreenFragment.controller.owner.openMenu();
    }
}
