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
		// The activity menu is refreshed last, after the fragment has refreshed.
		owner.memoSource.activity.showHelpImage(0);
		owner.refresh();
		owner.memoSource.activity.refreshMenu();
	}
}
