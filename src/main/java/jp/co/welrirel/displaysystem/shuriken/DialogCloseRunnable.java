/*
 * Cancels the fragment's alert dialog if it is showing, otherwise clears paused; in both cases the
 * dialog reference is dropped afterwards.
 */
package jp.co.welrirel.displaysystem.shuriken;

class DialogCloseRunnable implements Runnable {
    final ShurikenFragment2 f;

    DialogCloseRunnable(ShurikenFragment2 f) {
        this.f = f;
    }

    public void run() {
        if (f.alertDialog != null && f.alertDialog.isShowing()) {
            f.alertDialog.cancel();
        }
        else {
            f.paused = false;
        }
        f.alertDialog = null;
    }
}
