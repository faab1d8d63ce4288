/*
 * Timer task that, on each run, posts an OperationTimerTask built from itself to the fragment's
 * uiHandler, so that work runs on the handler's thread.
 */
package jp.co.welrirel.displaysystem.shuriken;

import java.util.TimerTask;

public class HeartbeatTask extends TimerTask {
    final ShurikenFragment2 fragment;

    public HeartbeatTask(ShurikenFragment2 fragment) {
        super();
        this.fragment = fragment;
        return;
    }

    public void run() {
        this.fragment.uiHandler.post( new OperationTimerTask(this));
        return;
    }
}
