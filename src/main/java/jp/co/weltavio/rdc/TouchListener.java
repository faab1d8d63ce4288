/*
 * Contract for a touch handler: it takes touch and motion events and reports whether a drag is
 * under way.
 */
package jp.co.weltavio.rdc;

import android.view.MotionEvent;

public interface TouchListener {

    public abstract boolean isDragging();

    public abstract boolean onTouchEvent( MotionEvent motionevent );

    public abstract void onMotion( MotionEvent motionevent );
}
