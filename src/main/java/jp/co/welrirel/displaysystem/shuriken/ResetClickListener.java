/*
 * Click handler that leaves the current selection. It zeroes the selected count, returns the view
 * mode to selecting, refreshes the views and reloads the directory.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final ReceiveFilesFragment host;
    ResetClickListener(ReceiveFilesFragment host) {
        this.host = host;
    }
    @Override
    public void onClick(View v) {
        host.selectedCount = 0;
        host.viewMode.moveToSelect();
        host.updateViewsForMode();
        // With no current directory, an empty path is passed.
        host.loadDirectory(host.currentDir == null ? "" : host.currentDir.getAbsolutePath(), false);
    }
}
