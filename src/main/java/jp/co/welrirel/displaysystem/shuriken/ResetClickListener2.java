package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class ResetClickListener2 implements View.OnClickListener {

	final MenuFragment owner;

	ResetClickListener2(MenuFragment lifecycleFragment) {
		owner = lifecycleFragment;
	}

	@Override
	public void onClick(View v) {
		// The menu is closed and rebuilt only after login (or the logout confirmation) has started.
		owner.startLoginActivity(0);
		owner.scheduleUpdate();
		owner.refreshMenu();

	}

}
