/*
 * Runnable whose constructor ignores its argument and whose run does nothing.
 */
package jp.co.weltavio.rdc;

class IdleTask implements Runnable {

    IdleTask( ScreenShareClient screenshareclient ) {
    }

    public void run() {
    }
}
