/*
 * Rebuilds the path of the task's owner before invalidating it, so the next draw uses the new
 * path.
 */
package jp.co.welrirel.displaysystem.shuriken;

class ScaleViewRefreshRunnable implements Runnable {
    final QueueTimerTask scaleView;

    ScaleViewRefreshRunnable(QueueTimerTask scaleView) {
        this.scaleView = scaleView;
    }

    @Override
    public void run() {
        scaleView.owner.rebuildPath();
        scaleView.owner.invalidate();
    }
}
