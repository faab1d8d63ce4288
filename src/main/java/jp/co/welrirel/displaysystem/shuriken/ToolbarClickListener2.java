package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class ToolbarClickListener2 implements android.view.View.OnClickListener {
	final HandwritingFragment owner;

	ToolbarClickListener2(HandwritingFragment controller) {
		owner = controller;
	}

	@Override
	public void onClick(View v) {
		// Login (or the logout confirmation) starts before the menu is closed and refreshed.
		owner.startLoginActivity(0);
		owner.scheduleUpdate();
		owner.shurikenState.owner.refreshMenu();
	}
}
