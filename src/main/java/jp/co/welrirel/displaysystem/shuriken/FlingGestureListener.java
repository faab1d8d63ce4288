/*
 * Turns a fast upward fling into a file send. When the owning handler is enabled and the activity
 * reports a login, the fragment sends its current file. Otherwise a short toast is posted through
 * the fragment's UI handler.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import jp.co.welrirel.displaysystem.shurikenint.R;

class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
	@Override
	public boolean onFling(MotionEvent lastEvent, MotionEvent current, float vx, float vy) {
		// Upward motion gives a negative vy, in pixels per second. Flings slower than 1800 upward,
		// or any fling while the handler is disabled, return false so they stay unhandled.
		if (vy < -1800.0f && this.owner.enabled) {
			if (((ShurikenActivity)this.owner.fragment.getActivity()).isLoggedIn()) {
				this.owner.fragment.sendCurrentFile();
			}
			else {
				this.owner.fragment.uiHandler.post(new ToastRunnable(this.owner.fragment, R.string.shuriken_sendfile_nologin, Toast.LENGTH_SHORT));
			}
			return true;
		}
		return false;
	}

	FlingGestureListener(GestureTouchHandler that) { this.owner = that; }

	final GestureTouchHandler owner;
}
