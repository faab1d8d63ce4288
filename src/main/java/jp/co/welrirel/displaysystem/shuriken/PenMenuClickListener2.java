/*
 * Handles the memo-menu button bound to tool 3. The first tap selects tool 3 and updates the icons
 * so that only the eraser shows as selected. A tap while tool 3 is already selected opens the
 * eraser settings dialog instead.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import common.helper.ui.util.ViewHelper;

class PenMenuClickListener2 implements View.OnClickListener {
	final MenuFragment fragment;

	PenMenuClickListener2(MenuFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View view) {
		ShurikenActivity shurikenActivity = (ShurikenActivity)fragment.getActivity();
		// A repeated tap shows the dialog and returns, leaving the icons unchanged.
		if (shurikenActivity.selectedTool == 3) {
			fragment.eraserSettingDialog = new MemoEraserSettingDialogFragment();
			fragment.eraserSettingDialog.show(fragment.getFragmentManager(), fragment.getTag());
			return;
		}
		shurikenActivity.selectedTool = 3;
		// The three pen icons and the screen icon are shown unselected, and the eraser selected.
		ViewHelper.setIcon(fragment, jp.co.welrirel.displaysystem.shurikenint.R.drawable.remote_menu_pen_fg, fragment.pen1Button);
		ViewHelper.setIcon(fragment, jp.co.welrirel.displaysystem.shurikenint.R.drawable.remote_menu_pen_fg, fragment.pen2Button);
		ViewHelper.setIcon(fragment, jp.co.welrirel.displaysystem.shurikenint.R.drawable.remote_menu_pen_fg, fragment.pen3Button);
		ViewHelper.setIcon(fragment, jp.co.welrirel.displaysystem.shurikenint.R.drawable.memo_eraser_select_fg, fragment.eraserButton);
		ViewHelper.setIcon(fragment, jp.co.welrirel.displaysystem.shurikenint.R.drawable.screen_btn_off_fg, fragment.screenButton);
	}
}
