/*
 * Handles the Back key on the avatar name dialog. If that dialog exists, it is dismissed and the
 * device searcher's login dialog is shown again. Back is consumed even when there is no dialog;
 * other keys return false for default handling.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 認証用アバター名入力ダイアログの戻るボタン押下のリスナー
 */

class LoginKeyListener implements DialogInterface.OnKeyListener {
	
	/**
	 * コンストラクタ
	 * @param activity 参照元のActivity
	 */
	LoginKeyListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	/** 参照元のActivity */
	final LoginActivity activity;
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (activity.avatarDialog != null) {
				activity.avatarDialog.dismiss();
				activity.deviceSearcher.loginDialog.show();
			}
			return true;
		} else {
			return false;
		}
	}
}
