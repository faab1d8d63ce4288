/*
 * Opens QuickFileSendActivity for a result, passing the fragment's filePath as the send_filename
 * extra, then refreshes the fragment's menu.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Intent;
import android.view.View;

class QuickSendClickListener implements View.OnClickListener {
    final ShurikenFragment fragment;
    QuickSendClickListener( ShurikenFragment fragment ) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(View v) {
	    ShurikenActivity activity = (ShurikenActivity) this.fragment.getActivity();
	    Intent intent = new Intent( activity , QuickFileSendActivity.class);
	    intent.putExtra( "jp.co.welrirel.displaysystem.shuriken.send_filename", this.fragment.filePath );
	    // The fragment's onActivityResult receives request code 7 for this launch.
	    this.fragment.startActivityForResult(intent, 7);
	    this.fragment.refreshMenu();
	}
}
