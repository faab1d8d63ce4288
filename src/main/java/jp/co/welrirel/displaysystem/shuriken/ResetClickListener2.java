package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class ResetClickListener2 implements View.OnClickListener {

	final MenuFragment owner;

	ResetClickListener2(MenuFragment lifecycleFragment) {
		owner = lifecycleFragment;
	}

	@Override
	public void onClick(View v) {
		// The layout and menu are rebuilt only after tab 0 has been selected.
		owner.startLoginActivity(0);
		owner.scheduleUpdate();
		owner.refreshMenu();

	}

}
