/*
 * Click listener that reloads the fragment's file list from the download directory, then
 * invalidates the adapter so the list redraws from the reloaded data.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class ListRefreshClickListener
	implements android.view.View.OnClickListener
{

    final FileBrowserFragment owner;

    ListRefreshClickListener(FileBrowserFragment fileBrowserFragment)
    {
        this.owner = fileBrowserFragment;
    }

    public void onClick(View view)
    {
        String path = ShurikenActivity.getDownloadDir().toString();
        owner.loadDirectory(path);
        owner.adapter.notifyDataSetInvalidated();
    }
}
