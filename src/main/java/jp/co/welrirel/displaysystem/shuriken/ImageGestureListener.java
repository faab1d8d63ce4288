/*
 * Turns gestures on the remote screen image into mouse commands on the fragment's socket client: a
 * single tap becomes a left click, a double tap two left clicks, a long press a right click, and a
 * scroll a drag or a pan. Touch positions are mapped through rdcSession.toScreenX/Y and checked
 * against the image width and height, inclusive at both ends, before a click or drag is sent. Taps
 * and long press need the owner's operationState to be CONTROLABLE and controlledByOther to be
 * false, and double tap and long press also need active. Scroll checks only controlledByOther.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.io.IOException;

class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RemoconFragment fragment;

    /**
     * コンストラクタ
     */
    ImageGestureListener(RemoconFragment fragment) {
        super();
        this.fragment = fragment;

        return;
    }

    /**
     * ダブルタップ
     */
    public boolean onDoubleTap(MotionEvent event) {
        // The order of checks matters: a state other than CONTROLABLE consumes the tap with true,
        // while control by another party returns false so the event stays unhandled.
        if (this.fragment.screenSource.owner.operationState != ControlState.CONTROLABLE) return true;
        if (this.fragment.controlledByOther) return false;
        if (!this.fragment.active) return true;

        // Sizes and coordinates are truncated to int, so a mapped x of -0.5 becomes 0 and passes
        // the bound check below.
        int width = (int) (this.fragment.rdcSession.getImageWidth());
        int height = (int) (this.fragment.rdcSession.getImageHeight());
        int x = (int) (this.fragment.rdcSession.toScreenX(event.getX()));
        int y = (int) (this.fragment.rdcSession.toScreenY(event.getY()));
        // Points outside 0..width and 0..height are not consumed, but x equal to width still
        // counts as inside.
        if ((x < 0) || (y < 0) || (x > width) || (y > height))
            return false;
        try {
            // タップを2回送信する
            this.fragment.socketClient.leftClickTo(x, y, width, height);
            this.fragment.socketClient.leftClickTo(x, y, width, height);
        } catch (IOException e) {
            // An I/O failure is shown through showRemoteError, and the gesture still counts as handled.
            this.fragment.showRemoteError(e);
        }
        return true;
    }
    /**
     * フリック動作
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { return true;}
    /**
     * 長押し動作
     */
    public void onLongPress(MotionEvent event) {
        // Long press acts only under the same three conditions as double tap, and since it returns
        // nothing, a rejected press has no visible effect.
        if ((this.fragment.screenSource.owner.operationState == ControlState.CONTROLABLE) && (!(this.fragment.controlledByOther)) && (this.fragment.active)) {
            int width = (int) (this.fragment.rdcSession.getImageWidth());
            int height = (int) (this.fragment.rdcSession.getImageHeight());
            int x = (int) (this.fragment.rdcSession.toScreenX(event.getX()));
            int y = (int) (this.fragment.rdcSession.toScreenY(event.getY()));
            if ((x >= 0) && (y >= 0) && (x <= width) && (y <= height)) {
                try {
                    this.fragment.socketClient.rightClickTo(x, y, width, height);
                } catch (IOException e) {
                    this.fragment.showRemoteError(e);
                }
            }
        }
    }
    /*
     *スクロール動作
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean result = false;
        // When no other party has control, the scroll's end point e2 is sent as a drag target and
        // pendingRefresh is set; a point outside the image returns false.
        if (!(this.fragment.controlledByOther)) {
            float touchX = e2.getX();
            float touchY = e2.getY();
            int width = (int) (this.fragment.rdcSession.getImageWidth());
            int height = (int) (this.fragment.rdcSession.getImageHeight());
            int x = (int) (this.fragment.rdcSession.toScreenX(touchX));
            int y = (int) (this.fragment.rdcSession.toScreenY(touchY));
            if (x >= 0 && y >= 0 && x <= width && y <= height) {
                try {
                    this.fragment.socketClient.dragTo(x, y, width, height);
                    this.fragment.pendingRefresh = true;
                    result = true;
                } catch (IOException e) {
                    this.fragment.showRemoteError(e);
                    result = true;
                }
            }
        } else {
            try {
                // Otherwise the scroll distance is negated and truncated into a pan, so distanceX
                // 12.7 gives -12.7 and is sent as -12, with no bound check on this path.
                float dx = (-1f) * distanceX;
                float dy = (-1f) * distanceY;
                this.fragment.socketClient.panScroll((int) dx, (int) dy);
                result = true;
            } catch (IOException e) {
                this.fragment.showRemoteError(e);
                result = true;
            }
        }
        return result;
    }
    /**
     * シングルタップ
     */
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // Unlike double tap, the single-tap path does not check active.
        if (this.fragment.screenSource.owner.operationState != ControlState.CONTROLABLE) return true;
        if (this.fragment.controlledByOther) return false;

        int width = (int) (this.fragment.rdcSession.getImageWidth());
        int height = (int) (this.fragment.rdcSession.getImageHeight());
        int x = (int) (this.fragment.rdcSession.toScreenX(event.getX()));
        int y = (int) (this.fragment.rdcSession.toScreenY(event.getY()));
        if ((x < 0) || (y < 0) || (x > width) || (y > height)) {
          return false;
        }
        try {
            this.fragment.socketClient.leftClickTo(x, y, width, height);
        } catch (IOException e) {
            this.fragment.showRemoteError(e);
        }
        return true;
    }
}
