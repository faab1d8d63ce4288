/*
 * Runnable that calls createProgressDialog on the activity it was created with.
 */
package jp.co.welrirel.displaysystem.shuriken;

class QuickSendRunnable implements Runnable {
    final QuickFileSendActivity activity;

    QuickSendRunnable(QuickFileSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.createProgressDialog();
    }
}
