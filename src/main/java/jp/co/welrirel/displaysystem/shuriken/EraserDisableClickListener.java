package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

class EraserDisableClickListener implements View.OnClickListener {
    final MenuFragment host;

    EraserDisableClickListener(MenuFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        // The flag is cleared before the command, so it stays false even when sending fails.
        MenuFragment.tabReady = false;
        try {
            host.socketClient.previousSheet();
        } catch (IOException e) {
            MenuFragment.showRemoteError(host, e);
        }
    }
}
