package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

/**
 * 挿入操作を送信するクリックリスナ.
 */
class NewPasteSendAction implements View.OnClickListener {
	/**
	 * コンストラクタ.
	 * @param fragment 親のShurikenFragment.
	 */
	NewPasteSendAction(final ShurikenFragment fragment) {
		this.fragment = fragment;
	}
	/**
	 * 親のShurikenFragment.
	 */
	final ShurikenFragment fragment;
	
	@Override
	public void onClick(final View v) {
		// Sends insert first, then closes the menu.
		fragment.sendFile("insert");
		fragment.scheduleUpdate();
	}
}
