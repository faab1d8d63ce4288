/*
 * Zooms out one step in the view chosen by the current layer. The pensoft layer gets a
 * zoomStep(false) socket command; memo and every other layer use MenuFragment's local zoom
 * helpers.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

class EraserModeOffClickListener implements View.OnClickListener {
    final MenuFragment host;

    EraserModeOffClickListener(MenuFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        String mode = ShurikenActivity.currentLayer;
        // Comparing from the literal side means a null currentLayer falls through to the desktop
        // zoom instead of throwing.
        if ("pensoft".equals(mode)) {
            try {
                host.socketClient.zoomStep(false);
            } catch (IOException e) {
                // A failed zoom step is reported through the fragment and does not leave the click
                // handler.
                MenuFragment.showRemoteError(host, e);
            }
        } else if ("memo".equals(mode)) {
            MenuFragment.zoomMemoView(host, false);
        } else {
            // Any layer other than pensoft or memo, including an unknown name, zooms the desktop
            // view.
            MenuFragment.zoomDesktopView(host, false);
        }
    }
}
