/*
 * Touch listener that forwards every event to the menu fragment's pointer controller and always
 * reports the event as consumed.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
    final MenuFragment owner;
    GestureTouchListener(MenuFragment owner) {
        this.owner = owner;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.pointerController.onTouchEvent(event);
        return true;
    }
}
