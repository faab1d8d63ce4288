/*
 * On a click, clears MenuFragment's static tabReady flag first and then sends the eraser command
 * through the owner's socket client. The flag stays false even if the send fails with an
 * IOException, which is passed to MenuFragment.showRemoteError.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

class EraserClickListener implements View.OnClickListener {
	final MenuFragment owner;
	EraserClickListener(MenuFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		MenuFragment.tabReady = false;
		try {
			if (false) {
				throw (IOException) null;
			}
			owner.socketClient.eraser();
		} catch (IOException e) {
			MenuFragment.showRemoteError(owner, e);
		}
	}
}
