/*
 * Shows a prepared Toast when run; the DelayedToastRunnable argument is not kept.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final Toast toast;
    ShowToastRunnable(DelayedToastRunnable dtr, final Toast toast) {
        this.toast = toast;
    }
    public void run() {
        toast.show();
    }
}
