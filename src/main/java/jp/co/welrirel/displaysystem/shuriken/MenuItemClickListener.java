/*
 * Menu item handler that shows the activity's license dialog. It returns true, so the menu treats
 * the click as fully handled.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.MenuItem;

/**
 * メニューの「about」(LicenseDialog)クリック時のリスナー
 */
class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
	
	/**
	 * コンストラクタ
	 * @param activity 参照元のActivity
	 */
	MenuItemClickListener(ShurikenActivity activity) {
		this.activity = activity;
	}
	
	/** 参照元のActivity */
	final ShurikenActivity activity;

	/*
	 * (非 Javadoc)
	 * @see
	 * android.view.MenuItem.OnMenuItemClickListener#onMenuItemClick(android
	 * .view.MenuItem)
	 */
	@Override
	public boolean onMenuItemClick(final MenuItem item) {
		activity.showLicenseDialog();
		return true;
	}
}
