package jp.co.welrirel.displaysystem.shuriken;

/**
 * Holds the menu manager and declares no members of its own.
 */
class GcForwarder implements ShurikenMarker2 {
    final ScreenMenuManager screenProvider;

    GcForwarder(ScreenMenuManager screenProvider) {
        this.screenProvider = screenProvider;
    }
}
