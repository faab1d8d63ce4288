/*
 * Runnable wrapper, so a call to the browser fragment's rebuildAdapter can be posted or scheduled.
 */
package jp.co.welrirel.displaysystem.shuriken;

class FragmentRefreshRunnable implements Runnable {
    final FileBrowserFragment parent;

    FragmentRefreshRunnable(FileBrowserFragment parent) {
        this.parent = parent;
    }

    public void run() {
        parent.rebuildAdapter();
    }
}
