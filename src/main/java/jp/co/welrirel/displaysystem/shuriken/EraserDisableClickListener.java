package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

class EraserDisableClickListener implements View.OnClickListener {
    final ScreenFragment host;

    EraserDisableClickListener(ScreenFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        // The flag is cleared before logout, so it stays false even when logout fails.
        ScreenFragment.tabReady = false;
        try {
            host.cpcp.logout();
        } catch (IOException e) {
            ScreenFragment.showError(host, e);
        }
    }
}
