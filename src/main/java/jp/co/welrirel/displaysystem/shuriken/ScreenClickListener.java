package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class ScreenClickListener implements View.OnClickListener {
	final ScreenPresenter owner;

	ScreenClickListener(ScreenPresenter scmenu) {
		super();
		owner = scmenu;
	}

	@Override
	public void onClick(View v) {
		// Switches the shared state's input mode to "screen".
		owner.shurikenState.setInputMode("screen");
	}
}
