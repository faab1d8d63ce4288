/*
 * On click, switches the shared menu controller to the "mouse" layer; the fragment argument is not
 * stored.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class MouseClickListener implements View.OnClickListener {
	MouseClickListener(MenuFragment fragment) {
	}

	@Override
	public void onClick(View v) {
		MenuFragment.controller.changeLayer("mouse");
	}
}
