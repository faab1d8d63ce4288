/*
 * Runnable that shows the file-already-exists download error as a long toast on the browser
 * fragment's activity.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.widget.Toast;

import jp.co.welrirel.displaysystem.shurikenint.R;

class FileExistsToast implements Runnable { // Runnable for showing same name toast
    final FileBrowserFragment parent;

    FileExistsToast(FileBrowserFragment parent) {
        this.parent = parent;
    }

    public void run() {
        // getActivity returns null once the fragment is detached, so this needs the fragment to
        // still be attached when it runs.
        Toast.makeText(parent.getActivity(), R.string.downloads_error_file_exist, Toast.LENGTH_LONG).show();
    }
}
