/*
 * Routes touches on a thumbnail view: one finger goes to a drag handler and two fingers to a pinch
 * handler, with fitOnResize deciding whether a single finger may drag.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.MotionEvent;
import android.view.View;

class ThumbnailTouchListener implements View.OnTouchListener {
	final ThumbnailView thumbnailView;
	ImageScaleListener pinchHandler;
	private ThumbnailGestureListener dragHandler;

	ThumbnailTouchListener(ThumbnailView v) {
		thumbnailView = v;
		pinchHandler = new ImageScaleListener(v);
		dragHandler = new ThumbnailGestureListener(v);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Without a bitmap, the event is left unconsumed.
		if (thumbnailView.bitmap == null) {
			return false;
		}
		int pointerCount = event.getPointerCount();
		// Each new gesture allows dragging again.
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			thumbnailView.fitOnResize = true;
		}
		if (pointerCount == 1) {
			if (thumbnailView.fitOnResize) {
				dragHandler.handleTouch(event);				
			} else {
				// After a pinch, the remaining finger does not drag; lifting it allows dragging
				// again.
				if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
					thumbnailView.fitOnResize = true;
				}
			}
		} else if (pointerCount == 2) {
			pinchHandler.handleTouch(event);
			// Lifting one of two fingers stops dragging until the next down or up.
			if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
				thumbnailView.fitOnResize = false;
			}
		}
		return true;
	}
}
