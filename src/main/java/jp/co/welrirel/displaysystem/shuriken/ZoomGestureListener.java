/*
 * Sends one zoom step when a pinch ends, using the detector's current scale factor. Example: 1.05
 * zooms in, while 0.95 or exactly 1 zooms out.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.ScaleGestureDetector;

import java.io.IOException;

class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final RemoconFragment target;

    ZoomGestureListener(RemoconFragment target) {
        this.target = target;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        try {
            target.socketClient.zoomStep(detector.getScaleFactor() > 1);
        } catch (IOException e) {
            // Send failures go to the fragment's showRemoteError instead of leaving the gesture
            // callback.
            target.showRemoteError(e);
        }
    }
}
