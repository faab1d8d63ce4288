/*
 * Handles a click by calling pen on the fragment's socket client, then records the outcome in the
 * static MenuFragment.tabReady flag: true on success, false after the IOException has been shown.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

class ConnectClickListener implements View.OnClickListener {
    final MenuFragment f;

    /**
     * Creates the listener.
     * @param f parent MenuFragment
     */
    ConnectClickListener(MenuFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(View v) {
        try {
            f.socketClient.pen();
            MenuFragment.tabReady = true;
        }
        catch (IOException e) {
            MenuFragment.showRemoteError(f, e);
            MenuFragment.tabReady = false;
        }
    }
}
