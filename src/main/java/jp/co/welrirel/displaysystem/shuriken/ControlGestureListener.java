/*
 * Turns gestures on the remote-control pad into relative mouse commands through the fragment's
 * socketClient. A single tap sends a left click, a double tap sends two left clicks, a long press
 * sends a right click and a scroll moves the pointer. Each IOException is shown through the
 * fragment and not rethrown.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.io.IOException;

class ControlGestureListener extends GestureDetector.SimpleOnGestureListener {

    final MouseRemoconFragment f;

    ControlGestureListener(MouseRemoconFragment f) {
        this.f = f;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        try {
            f.socketClient.leftClick();
            f.socketClient.leftClick();
        }
        catch (IOException ex) {
            f.showError(ex);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        try {
            f.socketClient.rightClick();
        }
        catch (IOException ex) {
            f.showError(ex);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // GestureDetector reports the previous position minus the current one, so negating makes
        // the move follow the finger; the int casts drop fractions, so a 0.8 px scroll sends 0.
        distanceX *= -1;
        distanceY *= -1;
        try {
            f.socketClient.moveMouse((int) distanceX, (int) distanceY);
        }
        catch (IOException ex) {
            f.showError(ex);
        }

        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        try {
            f.socketClient.leftClick();
        }
        catch (IOException ex) {
            f.showError(ex);
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are consumed and send nothing.
        return true;
    }
}
