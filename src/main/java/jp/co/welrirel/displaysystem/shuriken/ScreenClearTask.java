/*
 * Disconnects the fragment's pointer controller, then clears both the drawable and the bitmap
 * shown in its desktop view.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.graphics.Bitmap;

class ScreenClearTask implements Runnable {
    final MenuFragment fragment;

    ScreenClearTask(MenuFragment screenFragment) {
        fragment = screenFragment;
    }

    @Override
    public void run() {
        fragment.pointerController.disconnect();
        fragment.desktopView.setImageDrawable(null);
        fragment.desktopView.setBitmap((Bitmap)null);
    }
}
