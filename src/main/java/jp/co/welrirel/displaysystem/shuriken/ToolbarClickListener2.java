package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class ToolbarClickListener2 implements android.view.View.OnClickListener {
	final ScreenController owner;

	ToolbarClickListener2(ScreenController controller) {
		owner = controller;
	}

	@Override
	public void onClick(View v) {
		// The mode is set before refresh so the refresh shows mode 0.
		owner.setMode(0);
		owner.refresh();
		owner.shurikenState.manager.reset();
	}
}
