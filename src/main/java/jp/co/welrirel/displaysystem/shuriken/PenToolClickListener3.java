/*
 * Click handler for the third pen button. If the activity's selectedTool is not yet 2, it selects
 * tool 2 and resets all five tool icons so only pen 3 shows as selected. A tap while tool 2 is
 * already selected opens a new PenSettingsDialogFragment and refreshes the menu instead. Either
 * way, the activity's text colour, visibility and selection are then copied from its blue set.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import common.helper.ui.util.ViewHelper;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * ペン3ボタンのクリックリスナ.
 * 
 * 
 */
class PenToolClickListener3 implements View.OnClickListener
{
	final MenuFragment fragment;

	PenToolClickListener3(MenuFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		ShurikenActivity activity = (ShurikenActivity)fragment.getActivity();
		// Value 2 is the tool this button sets in the else branch, so a second tap on the same pen
		// opens settings instead of selecting it again.
		if (activity.selectedTool == 2)
		{
			// 2回目のタッチではダイアログ表示
			fragment.penSettingsDialog = new PenSettingsDialogFragment();
			fragment.penSettingsDialog.show(fragment.getFragmentManager(), fragment.getTag());
			fragment.refreshMenu();
		}
		else
		{
			activity.selectedTool = 2;
			ViewHelper.setIcon(fragment, R.drawable.remote_menu_pen_fg, fragment.pen1Button);
			ViewHelper.setIcon(fragment, R.drawable.remote_menu_pen_fg, fragment.pen2Button);
			ViewHelper.setIcon(fragment, R.drawable.remote_menu_pen_selected_fg,
				fragment.pen3Button);
			ViewHelper.setIcon(fragment, R.drawable.memo_eraser_normal_fg, fragment.eraserButton);
			ViewHelper.setIcon(fragment, R.drawable.screen_btn_off_fg, fragment.screenButton);
		}
		// This runs on both paths, so even the tap that opens settings reapplies the blue text
		// values.
		activity.textColor = activity.blueColor;
		activity.textVisibility = activity.blueVisibility;
		activity.textSelected = activity.blueSelected;
	}

}
