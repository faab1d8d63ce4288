/*
 * Pinch-zoom handler for a ThumbnailView. handleTouch feeds events to a ScaleGestureDetector owned
 * by this listener. onScale applies the gesture's scale factor to the view's image matrix around
 * the focus point, then invalidates the view and calls updateBounds.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.graphics.Matrix;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final ThumbnailView thumbnailView;

    private ScaleGestureDetector scaleDetector;

    /**
     * コンストラクタ
     */
    ImageScaleListener(ThumbnailView thumbnailView) {
        super();

        this.thumbnailView = thumbnailView;
        this.scaleDetector =             new ScaleGestureDetector(thumbnailView.getContext(), this);

        return;
    }

    public boolean handleTouch(MotionEvent event) {

        boolean result = false;
        try {
            result = this.scaleDetector.onTouchEvent(event);
            return result;
        } catch (IllegalArgumentException e) {
            Log.d("SHURIKEN", "ImageScaler#onTouchEvent", e);

            // When the detector throws IllegalArgumentException, the view's touch listener gets a
            // new ImageScaleListener with a fresh detector, and this event returns false.
            this.thumbnailView.touchListener.pinchHandler = new ImageScaleListener(this.thumbnailView);
        }
        return false;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        boolean result = false;

        float scaleFactor = detector.getScaleFactor();
        float[] values = new float[9];
        Matrix tmpMatrix = new Matrix(this.thumbnailView.getImageMatrix());
        tmpMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
        tmpMatrix.getValues(values);

        //拡大率の調整
        if ((values[0] < this.thumbnailView.minScale) || (values[0] > this.thumbnailView.maxScale)) {
            result = true;
            return result;
        }

        //拡大
        this.thumbnailView.getImageMatrix().postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
        this.thumbnailView.invalidate();
        this.thumbnailView.updateBounds();
        result = true;
        return result;

    }
}
