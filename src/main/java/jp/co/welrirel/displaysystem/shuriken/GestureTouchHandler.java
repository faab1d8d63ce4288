package jp.co.welrirel.displaysystem.shuriken;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// gesture
class GestureTouchHandler implements View.OnTouchListener {
    final ShurikenFragment fragment;
    private GestureDetector gestureDetector;
    boolean enabled;
    private GestureDetector.SimpleOnGestureListener onGestureListener;

    /**
     * The detector takes the fragment's activity; before the fragment is attached that is null
     * and the detector uses the default touch settings.
     */
    GestureTouchHandler(final ShurikenFragment fragment) {
        this.fragment = fragment;
        enabled = true;
        onGestureListener = new FlingGestureListener(this);
        gestureDetector = new GestureDetector(this.fragment.getActivity(), onGestureListener);
    }
    public void setEnabled(boolean enable) {
        enabled = enable;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) { // pass touches on the file layout to the gesture detector
        // Only the file layout feeds the detector and consumes the touch. Other views get false
        // and handle it themselves.
        if (v.equals(fragment.fileLayout)) {
            gestureDetector.onTouchEvent(event);
        } else {
            return false;
        }
        return true;
    }

}
