/*
 * Click handler for a pen tool button in MenuFragment that uses the activity's selectedTool value
 * 1.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import common.helper.ui.util.ViewHelper;
import jp.co.welrirel.displaysystem.shurikenint.R;

class PenToolClickListener2 implements View.OnClickListener {
  final MenuFragment fragment;

  /**
   * コンストラクタ
   */
  PenToolClickListener2(MenuFragment fragment) {
    super();
    this.fragment = fragment;

    return;
  }

  public void onClick(View view) {
    ShurikenActivity activity = (ShurikenActivity) this.fragment.getActivity();
    // A click while tool 1 is already selected opens a new PenSettingsDialogFragment and refreshes
    // the menu. Otherwise the click selects tool 1 and resets the icons so that only pen2Button
    // shows the selected pen icon.
    if(activity.selectedTool == 1)
    {
      // 選択中の場合
      this.fragment.penSettingsDialog = new PenSettingsDialogFragment();
      this.fragment.penSettingsDialog.show(this.fragment.getFragmentManager(), this.fragment.getTag());
      this.fragment.refreshMenu();
    }
    else
    {
      activity.selectedTool = 1;
      ViewHelper.setIcon(this.fragment, R.drawable.remote_menu_pen_fg, this.fragment.pen1Button);
      ViewHelper.setIcon(this.fragment, R.drawable.remote_menu_pen_selected_fg, this.fragment.pen2Button);
      ViewHelper.setIcon(this.fragment, R.drawable.remote_menu_pen_fg, this.fragment.pen3Button);
      ViewHelper.setIcon(this.fragment, R.drawable.memo_eraser_normal_fg, this.fragment.eraserButton);
      ViewHelper.setIcon(this.fragment, R.drawable.screen_btn_off_fg, this.fragment.screenButton);
    }

    // In both cases the activity's text color, visibility and selection are copied from its red
    // values.
    activity.textColor = activity.redColor;
    activity.textVisibility = activity.redVisibility;
    activity.textSelected = activity.redSelected;
  }
}
