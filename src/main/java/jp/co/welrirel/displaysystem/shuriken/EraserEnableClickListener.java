/*
 * Sets MenuFragment.tabReady to true, then sends endSlideshow through the host's socket client. An
 * IOException is passed to MenuFragment.showRemoteError.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

class EraserEnableClickListener implements View.OnClickListener {
    final MenuFragment host;

    EraserEnableClickListener(MenuFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        // The flag is set before sending, so it stays true even when the command fails.
        MenuFragment.tabReady = true;
        try {
            host.socketClient.endSlideshow();
        } catch (IOException e) {
            MenuFragment.showRemoteError(host, e);
        }
    }
}
