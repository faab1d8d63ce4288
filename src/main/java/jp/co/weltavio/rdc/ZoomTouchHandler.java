/*
 * Pinch-zooms the desktop image: a ScaleGestureDetector sends events to onScale, which scales the
 * image matrix about the focal point while keeping scale between minScale and maxScale, then
 * updates the limits and clamps the translation. idle is false between scale begin and end. While
 * idle is false, a handler switch calls onMotion, which sends the detector a cancel.
 */
package jp.co.weltavio.rdc;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@SuppressWarnings("deprecation")
public class ZoomTouchHandler extends
		ScaleGestureDetector.SimpleOnScaleGestureListener implements
		TouchListener {
	private ScaleGestureDetector detector;
	private DesktopImageView imageView;
	private boolean idle = true;
	private float minScale = 0.01f;
	private float maxScale = 10.0f;

	public ZoomTouchHandler(DesktopImageView imageView) {
		this.imageView = imageView;
		this.detector = new ScaleGestureDetector(imageView.getContext(), this);
	}

	public void setScaleLimits(float min, float max) {
		this.minScale = min;
		this.maxScale = max;
	}

	@Override
	public void onMotion(MotionEvent event) {
		int action = event.getAction();
		// The same event object goes on to the next handler, so its action is set to cancel only
		// for the detector and then restored.
		event.setAction(MotionEvent.ACTION_CANCEL);
		detector.onTouchEvent(event);
		event.setAction(action);
	}

    @Override
    public boolean isDragging() {
        return idle;
    }

    @Override
	public boolean onScale(ScaleGestureDetector detector) {
	    float scaleFactor = detector.getScaleFactor();
        float newScale = imageView.scale * scaleFactor;
        // Example: scale 8 with factor 1.5 would give 12, above 10, so the factor becomes 10 / 8 =
        // 1.25.
        if (newScale < minScale) {
            scaleFactor = minScale / imageView.scale;
        }
        if (newScale > maxScale) {
            scaleFactor = maxScale / imageView.scale;
        }
		Matrix matrix = imageView.getImageMatrix();
		matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(),
				detector.getFocusY());

		// limitRectも更新
		imageView.updateLimits();

		imageView.invalidate();
		imageView.clampTranslation();

		return true;
	}

    @Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		idle = false;
		return super.onScaleBegin(detector);
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		idle = true;
		super.onScaleEnd(detector);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			return detector.onTouchEvent(event);
		} catch (IllegalArgumentException ex) {
			idle = true;
		}
        return false;
	}
}
