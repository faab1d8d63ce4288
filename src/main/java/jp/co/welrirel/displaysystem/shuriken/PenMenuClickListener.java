/*
 * When selectedTool is already 0, opens a PenSettingsDialogFragment and refreshes the menu.
 * Otherwise it sets selectedTool to 0 and updates the tool icons. In both cases the activity's
 * text colour, visibility and selection are copied from its black values.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import common.helper.ui.util.ViewHelper;
import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * When the remote view pen tool is pressed.
 */
class PenMenuClickListener implements View.OnClickListener {
	final MenuFragment owner;
	
	PenMenuClickListener(MenuFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View src) {
		ShurikenActivity act = (ShurikenActivity)owner.getActivity();
		int tool = act.selectedTool;
		if (tool == 0) {
			owner.penSettingsDialog = new PenSettingsDialogFragment();
			owner.penSettingsDialog.show(owner.getFragmentManager(), owner.getTag());
			owner.refreshMenu();
		} else {
			act.selectedTool = 0;
			// Only pen1 gets the selected icon; the other two pens, the eraser and the screen
			// button are shown unselected.
			ViewHelper.setIcon(owner, R.drawable.remote_menu_pen_selected_fg, owner.pen1Button);
			ViewHelper.setIcon(owner, R.drawable.remote_menu_pen_fg, owner.pen2Button);
			ViewHelper.setIcon(owner, R.drawable.remote_menu_pen_fg, owner.pen3Button);
			ViewHelper.setIcon(owner, R.drawable.memo_eraser_normal_fg, owner.eraserButton);
			ViewHelper.setIcon(owner, R.drawable.screen_btn_off_fg, owner.screenButton);
		}
		act.textColor = act.blackColor;
		act.textVisibility = act.blackVisibility;
		act.textSelected = act.blackSelected;
	}
}
