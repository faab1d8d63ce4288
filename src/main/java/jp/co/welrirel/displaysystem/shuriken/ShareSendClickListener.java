package jp.co.welrirel.displaysystem.shuriken;

import android.content.Intent;
import android.view.View;

/**
 * Shares the selected file with ACTION_SEND.
 */
class ShareSendClickListener implements View.OnClickListener {
	final ReceiveFilesFragment owner;
	
	ShareSendClickListener(ReceiveFilesFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public void onClick(View src) {
		owner.launchAction(Intent.ACTION_SEND);
		// The list is refreshed as soon as startShare returns.
		owner.scheduleUpdate();
	}
}
