package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

/**
 * Refreshes the memo fragment and its menu when clicked.
 */
class ResetRefreshClickListener implements View.OnClickListener {
	final CaptureMemoFragment owner;
	
	ResetRefreshClickListener(CaptureMemoFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View src) {
		// The screen fragment's menu is refreshed last, after the slide menu is closed.
		owner.startLoginActivity(0);
		owner.scheduleUpdate();
		owner.memoSource.owner.refreshMenu();
	}
}
