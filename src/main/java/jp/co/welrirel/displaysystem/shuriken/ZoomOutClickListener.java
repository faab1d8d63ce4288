/*
 * On click, asks the socket client to select sheet -1; an IOException goes to
 * MenuFragment.showRemoteError and the click has no other effect.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

class ZoomOutClickListener implements View.OnClickListener {
    final MenuFragment f;

    /**
     * Creates the listener.
     * @param f parent MenuFragment
     */
    ZoomOutClickListener(MenuFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(View v) {
        try {
            f.socketClient.selectSheet(-1);
        }
        catch (IOException e) {
            MenuFragment.showRemoteError(f, e);
        }
    }
}
