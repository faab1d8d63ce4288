/*
 * Reloads the file browser's current directory, or the empty path when currentDir is null, passing
 * false to loadDirectory.
 */
package jp.co.welrirel.displaysystem.shuriken;

class FileBrowserRefreshRunnable implements Runnable {
    final ReceiveFilesFragment fileBrowser;

    FileBrowserRefreshRunnable(ReceiveFilesFragment fileBrowser) {
        this.fileBrowser = fileBrowser;
    }

    @Override
    public void run() {
        fileBrowser.loadDirectory(fileBrowser.currentDir == null ? ""
                : fileBrowser.currentDir.getAbsolutePath(), false);
    }
}
