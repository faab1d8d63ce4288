package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

/**
 * ペンソフトの元に戻すボタンのクリック.
 * 直前の操作を元に戻す.
 */
class CloseClickListener implements View.OnClickListener {
	/**
	 * 親のスクリーンフラグメント.
	 */
	final MenuFragment owner;

	/**
	 * コンストラクタ.
	 * @param owner 親のスクリーンフラグメント
	 */
	CloseClickListener(final MenuFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(final View v) {
		try {
			// A failed undo is handed to the fragment instead of escaping the click handler.
			owner.socketClient.undo();
		} catch (final IOException e) {
			MenuFragment.showRemoteError(owner, e);
		}
	}
}
