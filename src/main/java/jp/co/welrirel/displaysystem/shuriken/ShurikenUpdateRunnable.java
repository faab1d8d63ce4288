/*
 * Refreshes the slide menu of the activity held by the given ShurikenActivityCallback2.
 */
package jp.co.welrirel.displaysystem.shuriken;

class ShurikenUpdateRunnable implements Runnable {
    final ShurikenActivityCallback2 host;

    ShurikenUpdateRunnable(ShurikenActivityCallback2 callback) {
        host = callback;
    }

    @Override
    public void run() {
        host.activity.refreshSlideMenu();
    }
}
