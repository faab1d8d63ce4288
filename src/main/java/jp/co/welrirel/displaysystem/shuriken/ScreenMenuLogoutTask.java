/*
 * Resets the menu UI after logout. It hides the pause text, dismisses and drops any open pen or
 * eraser dialog, and refreshes menu visibility. It deselects the remote, pointer and handwriting
 * items, and keeps the memo item selected only when the activity reports a modified memo. Each
 * existing sub-menu of the static controller then refreshes its login menu. If the owner's menu is
 * visible, the task returns to the memo layer or otherwise to the screen layer.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

class ScreenMenuLogoutTask implements Runnable {

	ScreenMenuLogoutTask(MenuFragment owner) {
		this.owner = owner;
	}

	final MenuFragment owner;
	
	/* (非 Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		if (owner.pauseText != null) {
			owner.pauseText.setVisibility(View.INVISIBLE);
		}

		if (owner.penSettingsDialog != null) {
			owner.penSettingsDialog.dismiss();
			owner.penSettingsDialog = null;
		}

		if (owner.eraserSettingDialog != null) {
			owner.eraserSettingDialog.dismiss();
			owner.eraserSettingDialog = null;
		}

		owner.updateMenuBarVisibility();
		owner.setMenuVisibility(owner.isMenuVisible());

		MenuModel m = owner.getMenu();
		// REMOCON
		m.selectItem(1, false);
		// POINTER
		m.selectItem(2, false);
		// HANDWRITING
		m.selectItem(3, false);
		FragmentActivity activity = owner.getActivity();
		if (activity != null && activity instanceof ShurikenActivity) {
			// MEMO
			m.selectItem(4,
					((ShurikenActivity) activity).memoModified);
		} else {
			// MEMO
			m.selectItem(4, false);
		}

		ScreenMenuManager controller = MenuFragment.controller;
		// A missing static controller counts as a hard error. The exception thrown here skips all
		// the remaining menu refresh steps.
		if (controller == null) {
			throw new NullPointerException();
		}

		Log.d("SHURIKEN", "[ScreenMenuManager#logout]");
		if (controller.mouseMenu != null) {
			controller.mouseMenu.updateLoginMenu();
		}
		if (controller.screenMenu != null) {
			controller.screenMenu.updateLoginMenu();
		}
		if (controller.handMenu != null) {
			controller.handMenu.updateLoginMenu();
		}
		if (controller.memoMenu != null) {
			controller.memoMenu.updateLoginMenu();
		}

		controller.owner.refreshMenu();

		// メニューが表示されている場合には、メニュー画面表示
		if (controller.owner.isMenuVisible()) {
			// The memo layer is restored only when currentLayer is "memo"; any other value goes back
			// to the screen layer.
			if (ShurikenActivity.currentLayer.equals("memo")) {
				controller.memoMenu.captureDesktopImage();
				controller.memoMenu.captureView.fitToView();
				controller.changeLayer("memo");
			} else {
				controller.changeLayer("screen");
			}
		}
	}
}
