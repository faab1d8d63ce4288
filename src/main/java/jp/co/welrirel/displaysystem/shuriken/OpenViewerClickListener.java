/*
 * A click opens SbCViewerActivity for a result with request code 5, passing the fragment's file
 * path and, only when it is non-null, its XML data. It then schedules an update on the fragment.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Intent;
import android.view.View;

import jp.co.welrirel.displaysystem.shuriken.sbcamera.SbCViewerActivity;

class OpenViewerClickListener implements View.OnClickListener {
	final ShurikenFragment fragment;
	OpenViewerClickListener(ShurikenFragment owner) {
		fragment = owner;
	}
	@Override
	public void onClick(View view) {
		// ビューワーを開く
		final ShurikenActivity activity = (ShurikenActivity) fragment.getActivity();
		Intent intent = new Intent(activity, SbCViewerActivity.class);
		intent.putExtra("image_file_path", fragment.filePath);
		if (fragment.xmlData != null) {
			intent.putExtra("ret_xml_data", fragment.xmlData);
		}
		fragment.startActivityForResult(intent, 5);
		fragment.scheduleUpdate();
	}
}
