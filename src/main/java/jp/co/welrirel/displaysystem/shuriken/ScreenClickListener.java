/*
 * On click, switches the fragment's shared state to the "screen" layer.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class ScreenClickListener implements View.OnClickListener {
	final MouseRemoconFragment owner;

	ScreenClickListener(MouseRemoconFragment scmenu) {
		super();
		owner = scmenu;
	}

	@Override
	public void onClick(View v) {
		owner.shurikenState.changeLayer("screen");
	}
}
