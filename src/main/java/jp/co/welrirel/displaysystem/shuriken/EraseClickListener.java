/*
 * On click, clears the static MenuFragment.tabReady flag before asking the fragment's socket
 * client to run eraser; an IOException goes to MenuFragment.showRemoteError together with the
 * fragment.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

class EraseClickListener implements View.OnClickListener {
    final MenuFragment fragment;

    /**
     * コンストラクタ
     */
    EraseClickListener(MenuFragment fragment) {
        super();
        this.fragment = fragment;

        return;
    }

    public void onClick(View view) {
      MenuFragment.tabReady = false;
        try {
          this.fragment.socketClient.eraser();
        } catch (IOException e) {
          MenuFragment.showRemoteError(this.fragment, e);
        }
        return;
    }
}
