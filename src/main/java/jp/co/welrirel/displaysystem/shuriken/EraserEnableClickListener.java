package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

class EraserEnableClickListener implements View.OnClickListener {
    final ScreenFragment host;

    EraserEnableClickListener(ScreenFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        // The static flag is set before the request, so it stays true even if the request fails.
        ScreenFragment.tabReady = true;
        try {
            host.cpcp.getStatusCache();
        } catch (IOException e) {
            ScreenFragment.showError(host, e);
        }
    }
}
