package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

/**
 * リモート接続状態のクリック.
 * 切断する.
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
			// A failed close is handed to the fragment instead of escaping the click handler.
			owner.socketClient.undo();
		} catch (final IOException e) {
			MenuFragment.showRemoteError(owner, e);
		}
	}
}
