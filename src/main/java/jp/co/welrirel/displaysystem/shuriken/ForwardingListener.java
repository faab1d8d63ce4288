/*
 * A ScreenCallback2 that only keeps a reference to its ScreenMenuManager.
 */
package jp.co.welrirel.displaysystem.shuriken;

class ForwardingListener implements ScreenCallback2 {
    final ScreenMenuManager owner;
    ForwardingListener(ScreenMenuManager owner) {
        this.owner = owner;
    }
}
