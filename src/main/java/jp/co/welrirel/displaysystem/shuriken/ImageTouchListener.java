/*
 * Moves the remote pointer to the absolute spot touched on the shared image, both on touch down
 * and through each scroll. The touch is mapped to image pixels and sent together with the image
 * size through socketClient.moveTo. Positions outside 0..width and 0..height send nothing, and an
 * IOException is shown through the fragment.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.io.IOException;

class ImageTouchListener extends GestureDetector.SimpleOnGestureListener {
    final MouseRemoconFragment f;

    ImageTouchListener(MouseRemoconFragment f) {
        this.f = f;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        int width = (int) f.remoteConnection.getImageWidth();
        int height = (int) f.remoteConnection.getImageHeight();
        int x = (int) f.remoteConnection.toScreenX(e.getX());
        int y = (int) f.remoteConnection.toScreenY(e.getY());

        // The edges count as inside, so an x equal to the width still sends.
        if (x < 0 || y < 0 || x > width || y > height) {
            return false;
        }

        try {
            f.socketClient.moveTo(x, y, width, height);
        }
        catch (IOException ex) {
            f.showError(ex);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        int width = (int) f.remoteConnection.getImageWidth();
        int height = (int) f.remoteConnection.getImageHeight();
        // Uses the current position of e2 rather than the scroll distances, so the pointer jumps
        // to the finger.
        int x = (int) f.remoteConnection.toScreenX(e2.getX());
        int y = (int) f.remoteConnection.toScreenY(e2.getY());

        if (x < 0 || y < 0 || x > width || y > height) {
            return false;
        }

        try {
            f.socketClient.moveTo(x, y, width, height);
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
