/*
 * Menu item handler that opens the activity's change-avatar dialog. It returns true, so the click
 * counts as handled and goes no further.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.MenuItem;

/**
 * メニューの「アバター名変更」クリック時のリスナー
 */
class LoginMenuItemClickListener implements
		MenuItem.OnMenuItemClickListener {
	
	/**
	 * コンストラクタ
	 * @param activity 参照元のActivity
	 */
	LoginMenuItemClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	/** 参照元のActivity */
	final LoginActivity activity;
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.showChangeAvatarDialog();
		return true;
	}
}
