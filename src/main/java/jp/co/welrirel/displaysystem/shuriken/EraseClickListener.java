package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

class EraseClickListener implements View.OnClickListener {
    final ScreenFragment fragment;

    /**
     * コンストラクタ
     */
    EraseClickListener(ScreenFragment fragment) {
        super();
        this.fragment = fragment;

        return;
    }

    public void onClick(View view) {
      // tabReady is cleared before the erase request and stays false even when the request throws
      // IOException.
      ScreenFragment.tabReady = false;
        try {
          this.fragment.remoteSession.erase();
        } catch (IOException e) {
          this.fragment.dispError(e);
        }
        return;
    }
}
