package jp.co.welrirel.displaysystem.shuriken;

import android.content.Intent;
import android.view.View;

/**
 * Opens the selected file in a viewer (launchAction turns ACTION_SEND into ACTION_VIEW).
 */
class ShareSendClickListener implements View.OnClickListener {
	final ReceiveFilesFragment owner;
	
	ShareSendClickListener(ReceiveFilesFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public void onClick(View src) {
		owner.launchAction(Intent.ACTION_SEND);
		// The slide menu is shown again as soon as the viewer is started.
		owner.scheduleUpdate();
	}
}
