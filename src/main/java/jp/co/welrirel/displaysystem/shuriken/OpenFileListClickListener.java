/*
 * Click listener that opens FileListActivity at the external storage root, with popups off and
 * directory changes allowed, then schedules a fragment update.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

class OpenFileListClickListener implements android.view.View.OnClickListener
{
	final ShurikenFragment fragment;

	OpenFileListClickListener(ShurikenFragment shurikenfragment)
	{
		fragment = shurikenfragment;
	}

	public void onClick(View view)
	{
		ShurikenActivity shurikenactivity = (ShurikenActivity)fragment.getActivity();
		Intent intent = new Intent(shurikenactivity, FileListActivity.class);
		intent.putExtra("ID_FILELIST_DIR", Environment.getExternalStorageDirectory().getPath());
		intent.putExtra("ID_FILELIST_ENABLE_POPUP", false);
		intent.putExtra("ID_FILELIST_ENABLE_CHANGE_DIR", true);
		// Started from the fragment, so the result for request code 2 comes back to the fragment
		// rather than the activity.
		fragment.startActivityForResult(intent, 2);
		fragment.scheduleUpdate();
	}
}
