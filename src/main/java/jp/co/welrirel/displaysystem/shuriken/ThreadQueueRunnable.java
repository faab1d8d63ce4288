/*
 * Starts queued send threads one at a time until the activity is paused. Every 200 ms it takes the
 * oldest thread from sendThreads under queueLock, so at most five threads start per second.
 */
package jp.co.welrirel.displaysystem.shuriken;

class ThreadQueueRunnable implements Runnable {
    final QuickFileSendActivity activity;

    ThreadQueueRunnable(QuickFileSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Thread thread = null;
        while (!activity.paused) {

            // Extract single thread from queue
            synchronized (activity.queueLock) {
                if (activity.sendThreads.size() > 0) {
                    thread = (Thread) activity.sendThreads.remove(0);
                }
                else {
                    // Queue is empty
                    thread = null;
                }
            }

            // Start thread
            if (thread != null) {
                // Started outside the lock, so the lock is held only while the thread is removed
                // from the queue.
                thread.start();
            }

            // Wait 200msec
            try {
                // An interrupt only cuts the wait short; the loop keeps running until paused is
                // set.
                Thread.sleep(200);
            }
            catch (InterruptedException e) {
            }
        }
    }
}
