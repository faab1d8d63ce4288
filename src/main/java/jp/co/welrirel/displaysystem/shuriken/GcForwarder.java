/*
 * A ShurikenMarker2 that only keeps a reference to its ScreenMenuManager.
 */
package jp.co.welrirel.displaysystem.shuriken;

class GcForwarder implements ShurikenMarker2 {
    final ScreenMenuManager owner;

    GcForwarder(ScreenMenuManager owner) {
        this.owner = owner;
    }
}
