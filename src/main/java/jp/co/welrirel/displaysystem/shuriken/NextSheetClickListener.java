/*
 * A click asks the owner's socket client to select the sheet in direction 1, the positive,
 * next-sheet direction. An IOException is reported through MenuFragment.showRemoteError.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

class NextSheetClickListener implements View.OnClickListener {
	final MenuFragment owner;
	NextSheetClickListener(MenuFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		try {
			if (false) {
				throw (IOException) null;
			}
			owner.socketClient.selectSheet(1);
		} catch (IOException e) {
			MenuFragment.showRemoteError(owner, e);
		}
	}
}
