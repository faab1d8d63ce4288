/*
 * Runnable that repaints an expired stroke's area, with its stroke-width margin, on the handler's
 * thread.
 */
package jp.co.weltavio.rdc;

class InvalidateTask implements Runnable {

    final PathExpiryTask task;

    InvalidateTask( PathExpiryTask pathexpirytask ) {
        task = pathexpirytask;
    }

    public void run() {
        task.view.invalidatePath( task.path, true );
    }
}
