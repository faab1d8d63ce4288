/*
 * Runnable with no effect; the constructor argument is ignored.
 */
package jp.co.welrirel.displaysystem.shuriken;

/**
 * 何もしないタスク
 */
class EmptyTask implements Runnable {
    EmptyTask(HandwritingFragment base) {
        
    }
    @Override
    public void run() {};
}
