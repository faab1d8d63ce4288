/*
 * Click handler that opens QuickFileReceiveActivity from the fragment with request code 0, then
 * closes the fragment's menu.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Intent;
import android.view.View;

class OpenReceiveClickListener implements View.OnClickListener {
	final ReceiveFilesFragment fragment;

	OpenReceiveClickListener(ReceiveFilesFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		ShurikenActivity activity = (ShurikenActivity)fragment.getActivity();
		Intent intent = new Intent(activity, QuickFileReceiveActivity.class);
		/* 本起動 */
		fragment.startActivityForResult(intent, 0);
		fragment.dismissMenu();
	}
}
