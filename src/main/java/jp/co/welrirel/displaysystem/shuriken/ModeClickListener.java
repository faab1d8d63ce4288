/*
 * Zooms in one step in the view chosen by the current layer. The pensoft layer gets a
 * zoomStep(true) socket command; memo and any other layer use MenuFragment's local zoom helpers.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

class ModeClickListener implements View.OnClickListener {
    final MenuFragment host;

    ModeClickListener(MenuFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        String mode = ShurikenActivity.currentLayer;
        // The literal-first comparison lets a null currentLayer fall through to the desktop zoom.
        if ("pensoft".equals(mode)) {
            try {
                host.socketClient.zoomStep(true);
            } catch (IOException e) {
                // A failed zoom step is reported through the fragment and does not leave the click
                // handler.
                MenuFragment.showRemoteError(host, e);
            }
        } else if ("memo".equals(mode)) {
            MenuFragment.zoomMemoView(host, true);
        } else {
            // Every layer other than pensoft or memo zooms the desktop view.
            MenuFragment.zoomDesktopView(host, true);
        }
    }
}
