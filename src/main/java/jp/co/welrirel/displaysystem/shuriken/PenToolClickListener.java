/*
 * On click, sets the activity's selected tool to 9 and resets the toolbar icons. The three pen
 * buttons and the eraser get their normal images, while the screen button gets its "on" image.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import jp.co.welrirel.displaysystem.shurikenint.R;

class PenToolClickListener implements View.OnClickListener {

	final MenuFragment owner;

	PenToolClickListener(MenuFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		((ShurikenActivity) owner.getActivity()).selectedTool = 9;
		owner.pen1Button.setImageDrawable(owner.getResources().getDrawable(R.drawable.remote_menu_pen_fg));
		owner.pen2Button.setImageDrawable(owner.getResources().getDrawable(R.drawable.remote_menu_pen_fg));
		owner.pen3Button.setImageDrawable(owner.getResources().getDrawable(R.drawable.remote_menu_pen_fg));
		owner.eraserButton.setImageDrawable(owner.getResources().getDrawable(R.drawable.memo_eraser_normal_fg));
		owner.screenButton.setImageDrawable(owner.getResources().getDrawable(R.drawable.screen_btn_on_fg));
	}
}
