/*
 * Calls socketClient.pen() on the owner fragment and records in MenuFragment.tabReady whether the
 * call succeeded. On an IOException it shows the error through showRemoteError.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

/**
 * Calls the socket client and reports I/O errors.
 */
class IoGuardedClickListener implements View.OnClickListener {
	final MenuFragment owner;
	
	IoGuardedClickListener(MenuFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View src) {
		try {
			owner.socketClient.pen();
			MenuFragment.tabReady = true;
		} catch (IOException e) {
			MenuFragment.showRemoteError(owner, e);
			MenuFragment.tabReady = false;
		}
	}
}
