/*
 * Reloads the fragment's current directory, passing an empty path when no directory is set and
 * false as the second argument.
 */
package jp.co.welrirel.displaysystem.shuriken;

class FileOpenRunnable implements Runnable {
    final ReceiveFilesFragment f;

    FileOpenRunnable(ReceiveFilesFragment f) {
        this.f = f;
    }

    public void run() {
        String path;
        if (f.currentDir == null) {
            path = "";
        }
        else {
            path = f.currentDir.getAbsolutePath();
        }
        f.loadDirectory(path, false);
    }
}
