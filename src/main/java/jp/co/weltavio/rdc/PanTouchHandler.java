/*
 * Pans the desktop image with one finger: a GestureDetector sends scroll events to onScroll, which
 * moves the view's image matrix while keeping the visible rectangle inside limitRect. A pan never
 * needs cancelling, so isDragging returns true and onMotion does nothing.
 */
package jp.co.weltavio.rdc;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class PanTouchHandler extends GestureDetector.SimpleOnGestureListener implements
		TouchListener {
	private DesktopImageView imageView;
	private GestureDetector gestureDetector;

	PanTouchHandler(DesktopImageView imageView) {
		this.imageView = imageView;
		this.gestureDetector = new GestureDetector(imageView.getContext(), this);
	}

	@Override
	public void onMotion(MotionEvent event) {
	}

    @Override
    public boolean isDragging() {
        return true;
    }

    @Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		// Scroll distances are the previous position minus the current one, so negating them gives
		// the finger's movement.
		float dx = -1 * distanceX;
		float dy = -1 * distanceY;

		Matrix currentMatrix = imageView.getImageMatrix();
		Matrix newMatrix = new Matrix(currentMatrix);
		newMatrix.postTranslate(dx, dy);
		// The move is first tried on a copy of the matrix, and any overshoot past a limitRect edge
		// is added to dx or dy. Example: a tried left edge of -10 against a limit of 0 adds -10 to
		// dx.
		RectF newRect = imageView.mapVisibleRect(newMatrix);

		if (newRect.left < imageView.limitRect.left) {
			dx += newRect.left - imageView.limitRect.left;
		} else if (newRect.right > imageView.limitRect.right) {
			dx += newRect.right - imageView.limitRect.right;
		}
		if (newRect.top < imageView.limitRect.top) {
			dy += newRect.top - imageView.limitRect.top;
		} else if (newRect.bottom > imageView.limitRect.bottom) {
			dy += newRect.bottom - imageView.limitRect.bottom;
		}

		imageView.visibleRect = newRect;

		// The corrected shift is applied to the view's own matrix, and visibleRect is then
		// recomputed from it, replacing the provisional value set just above.
		currentMatrix.postTranslate(dx, dy);
		imageView.invalidate();
		imageView.visibleRect = imageView.mapVisibleRect(currentMatrix);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
