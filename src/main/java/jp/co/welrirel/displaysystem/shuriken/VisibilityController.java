/*
 * Posts show and hide actions for the handwriting fragment's popup to its UI handler. Hiding is
 * delayed so the view stays up at least 1100 ms after lastShownTime.
 */
package jp.co.welrirel.displaysystem.shuriken;

class VisibilityController {
    final HandwritingFragment owner;
    long lastShownTime;

    VisibilityController(HandwritingFragment owner, final ActivityHolder holder) {
        this.owner = owner;
        lastShownTime = 0;
    }

    void scheduleShow() {
        HandwritingFragment owner2 = owner;
        CenterPopupTask runnable = new CenterPopupTask(this);
        owner2.uiHandler.post(runnable);
    }

    void scheduleHide() {
        long targetTime = 1100;
        long currentTime = System.currentTimeMillis();
        try {
            // A lastShownTime of 0 means no wait; if the view was shown 400 ms ago, the thread
            // sleeps 700 ms. The sleep blocks the calling thread, and an interrupt ends it early
            // with the hide still posted.
            if (lastShownTime > 0 && currentTime - lastShownTime < targetTime) {
                Thread.sleep(targetTime - (currentTime - lastShownTime));
            }
        } catch (InterruptedException exception) {
        }
        HandwritingFragment owner2 = owner;
        HideViewRunnable runnable = new HideViewRunnable(this);
        owner2.uiHandler.post(runnable);
    }
}
