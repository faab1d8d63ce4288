/*
 * Touch listener for the mouse remote fragment. It drops touches until the user is logged in, and
 * it also drops them while disconnected once a host version is known. Multi-finger events go to
 * the remote connection, whose result decides consumption. Single-finger events go to the
 * fragment's gesture detector and are always consumed.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.MotionEvent;
import android.view.View;

// touch listener
class FragmentTouchListener implements View.OnTouchListener {
    final MouseRemoconFragment fragment;
    FragmentTouchListener(MouseRemoconFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // if not logged in, do nothing
        if (!((ShurikenActivity)fragment.getActivity()).isLoggedIn()) {
            return false;
        }

        // With an empty host version the disconnect check is skipped entirely.
        if(!((ShurikenActivity)fragment.getActivity()).isHostVersionEmpty()) {
            if(fragment.shurikenState.owner.isDisconnected()) {
                return false;
            }
        }
        // if there is more than 1 touches,
        if (event.getPointerCount() > 1) {
            // send to remote connection
            return fragment.remoteConnection.onTouchEvent(event);
        } else if(event.getPointerCount()==1) {

            fragment.gestureDetector.onTouchEvent(event);
            return true;
        }
        else {
            // An event with zero pointers is left unconsumed.
            return false;
        }
    }
}
