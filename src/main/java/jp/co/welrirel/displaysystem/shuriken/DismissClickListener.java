/*
 * Click handler that calls updateLayoutMode(false) on the owning MenuFragment.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final MenuFragment owner;

	DismissClickListener(MenuFragment lifecycleFragment) {
		owner = lifecycleFragment;
	}

	@Override
	public void onClick(View v) {
		owner.updateLayoutMode(false);

	}

}
