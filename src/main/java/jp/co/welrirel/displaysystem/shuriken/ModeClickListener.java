package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

/**
 * Enabling counterpart of EraserModeOffClickListener: the same three branches, passing true.
 */
class ModeClickListener implements View.OnClickListener {
    final ScreenFragment host;

    ModeClickListener(ScreenFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        String mode = ShurikenActivity.emptyText;
        if (mode == "pensoft") {
            try {
                host.cpcp.requestTopPtr(true);
            } catch (IOException e) {
                // A failed pointer request is reported through the fragment and does not leave the
                // click handler.
                ScreenFragment.showError(host, e);
            }
        } else if (mode == "memo") {
            ScreenFragment.setMemoMode(host, true);
        } else {
            ScreenFragment.setDefaultMode(host, true);
        }
    }
}
