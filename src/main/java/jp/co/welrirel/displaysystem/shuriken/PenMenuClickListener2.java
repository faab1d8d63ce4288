package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import common.ui.view.helper.ViewHelper;

class PenMenuClickListener2 implements View.OnClickListener {
	final ScreenFragment fragment;

	PenMenuClickListener2(ScreenFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View view) {
		ShurikenActivity shurikenActivity = (ShurikenActivity)fragment.getActivity();
		// When tool 3 is already selected, a second press opens the eraser settings dialog and
		// leaves the buttons unchanged.
		if (shurikenActivity.selectedTool == 3) {
			fragment.shareSession = new MemoEraserSettingDialogFragment();
			fragment.shareSession.show(fragment.getFragmentManager(), fragment.getTag());
			return;
		}
		// Otherwise tool 3 is selected. Every button is redrawn so that only the eraser shows its
		// selected image and the screen button shows its off image.
		shurikenActivity.selectedTool = 3;
		ViewHelper.setButtonDrawable(fragment, jp.co.welrirel.displaysystem.shurikenint.R.drawable.remote_menu_pen_fg, fragment.pen1Button);
		ViewHelper.setButtonDrawable(fragment, jp.co.welrirel.displaysystem.shurikenint.R.drawable.remote_menu_pen_fg, fragment.pen2Button);
		ViewHelper.setButtonDrawable(fragment, jp.co.welrirel.displaysystem.shurikenint.R.drawable.remote_menu_pen_fg, fragment.pen3Button);
		ViewHelper.setButtonDrawable(fragment, jp.co.welrirel.displaysystem.shurikenint.R.drawable.memo_eraser_select_fg, fragment.eraserButton);
		ViewHelper.setButtonDrawable(fragment, jp.co.welrirel.displaysystem.shurikenint.R.drawable.screen_btn_off_fg, fragment.screenButton);
	}
}
