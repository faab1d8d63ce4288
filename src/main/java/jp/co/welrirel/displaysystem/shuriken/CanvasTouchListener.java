/*
 * Handles touches on the remote-control canvas. Input is ignored until the user is logged in, and
 * also while disconnected once a host version is known. Otherwise one-finger events go to the
 * fragment's gesture detector and two-finger events to its scale detector. Outside "organizer"
 * mode, a press starts a new path that a QueueTimerTask processes every 50 ms, and moves add
 * points to it. A release sends at most one pending refresh by calling dropTo with the touch point
 * in remote screen coordinates.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.util.Timer;

class CanvasTouchListener implements View.OnTouchListener {

    final RemoconFragment owner;

    CanvasTouchListener(RemoconFragment owner) {
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        // Each flag starts true, so the detector that is not consulted cannot make the result
        // false. Past the early returns the method therefore always returns true.
        boolean scaleHandled = true;
        boolean gestureHandled = true;
        ShurikenActivity activity = (ShurikenActivity) owner.getActivity();

        if (activity.isLoggedIn() == false) {
            return false;
        }

        if (activity.isHostVersionEmpty() == false) {
            if (owner.screenSource.owner.isDisconnected() == true) {
                return false;
            }
        }

        int pointerCount = event.getPointerCount();
        if (pointerCount == 1) {
            gestureHandled = owner.gestureDetector.onTouchEvent(event);
        } else if (pointerCount == 2) {
            scaleHandled = owner.scaleGestureDetector.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                owner.active = true;

                if (MenuFragment.layoutMode != "organizer") {
                    owner.remoconView.path = new Path();
                    owner.remoconView.offsetX = event.getX();
                    owner.remoconView.offsetY = event.getY();

                    owner.remoconView.clearPoints();
                    // 始点を追加
                    owner.remoconView.addPoint(owner.remoconView.offsetX, owner.remoconView.offsetY);
                    // Cancelling any earlier timer before creating a new one keeps a single
                    // QueueTimerTask running for the view.
                    if (owner.timer != null) {
                        owner.timer.cancel();
                        owner.timer = null;
                    }
                    owner.remoconView.path.reset();

                    owner.timer = new Timer();

                    QueueTimerTask timerTask = new QueueTimerTask(owner.remoconView);
                    // Runs at once, then every 50 ms at a fixed rate, until the timer is
                    // cancelled.
                    owner.timer.scheduleAtFixedRate(timerTask, 0, 50);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (MenuFragment.layoutMode != "organizer") {
                    // Adding the difference leaves offsetX equal to the new touch X: an offset of
                    // 10 and a touch at 25 give 10 + 15 = 25.
                    owner.remoconView.offsetX += event.getX() - owner.remoconView.offsetX;
                    owner.remoconView.offsetY += event.getY() - owner.remoconView.offsetY;

                    owner.remoconView.addPoint(owner.remoconView.offsetX, owner.remoconView.offsetY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A single-pointer release leaves the fragment active; a two-pointer release marks
                // it inactive.
                if (pointerCount == 1) {
                    owner.active = true;
                }
                else if (pointerCount == 2) {
                    owner.active = false;
                }

                if (owner.pendingRefresh == true) {
                    // 一度だけ画面を更新
                    if (owner.controlledByOther == false) {
                        // Cleared before the send, so later releases skip the refresh even if
                        // dropTo throws.
                        owner.pendingRefresh = false;

                        // The session converts the touch point into remote screen coordinates,
                        // which are sent with the remote image size.
                        int width = (int) owner.rdcSession.getImageWidth();
                        int height = (int) owner.rdcSession.getImageHeight();
                        int x = (int) owner.rdcSession.toScreenX(event.getX());
                        int y = (int) owner.rdcSession.toScreenY(event.getY());
						try {
                            owner.socketClient.dropTo(x, y, width, height);
                        } catch (IOException exception) {
                            owner.showRemoteError(exception);
                             }
                    }
                }
        }

        if (gestureHandled || scaleHandled)
            handled = true;
        return handled;
    }
}
