/*
 * Runnable wrapper that calls scheduleResume on its ShurikenFragment2 when run.
 */
package jp.co.welrirel.displaysystem.shuriken;

class RefreshRunnable implements Runnable {
    final ShurikenFragment2 fragment;

    RefreshRunnable(ShurikenFragment2 fragment) {
        this.fragment = fragment;
    }
    public void run() {
        fragment.scheduleResume();
    }
}
