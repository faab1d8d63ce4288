package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * ペン3ボタンのクリックリスナ.
 * 
 * 
 */
class PenToolClickListener3 implements View.OnClickListener
{
	final ScreenFragment fragment;

	PenToolClickListener3(ScreenFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		ShurikenActivity activity = (ShurikenActivity)fragment.getActivity();
		// A second tap on the already selected tool 2 opens its settings dialog. The first tap
		// only selects it and resets the other button images.
		if (activity.selectedTool == 2)
		{
			// 2回目のタッチではダイアログ表示
			fragment.screenState = new PenSettingsDialogFragment();
			fragment.screenState.show(fragment.getFragmentManager(), fragment.getTag());
			fragment.refreshMenu();
		}
		else
		{
			activity.selectedTool = 2;
			b.a.a.a.a_2.a(fragment, R.drawable.remote_menu_pen_fg, fragment.pen1Button);
			b.a.a.a.a_2.a(fragment, R.drawable.remote_menu_pen_fg, fragment.pen2Button);
			b.a.a.a.a_2.a(fragment, R.drawable.remote_menu_pen_selected_fg,
				fragment.pen3Button);
			b.a.a.a.a_2.a(fragment, R.drawable.memo_eraser_normal_fg, fragment.eraserButton);
			b.a.a.a.a_2.a(fragment, R.drawable.screen_btn_off_fg, fragment.screenButton);
		}
		// Runs on both taps, so after this button the text style always follows the blue set.
		activity.textColor = activity.blueColor;
		activity.textVisibility = activity.blueVisibility;
		activity.textSelected = activity.blueSelected;
	}

}
