package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

/**
 * Disabling counterpart of ModeClickListener: the same three branches, passing false.
 */
class EraserModeOffClickListener implements View.OnClickListener {
    final ScreenFragment host;

    EraserModeOffClickListener(ScreenFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        String mode = ShurikenActivity.emptyText;
        if (mode == "pensoft") {
            try {
                host.cpcp.requestTopPtr(false);
            } catch (IOException e) {
                // A failed pointer request is reported through the fragment and does not leave the
                // click handler.
                ScreenFragment.showError(host, e);
            }
        } else if (mode == "memo") {
            ScreenFragment.setMemoMode(host, false);
        } else {
            ScreenFragment.setDefaultMode(host, false);
        }
    }
}
