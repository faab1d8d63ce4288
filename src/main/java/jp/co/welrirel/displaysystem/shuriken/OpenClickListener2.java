package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

/**
 * 接続ボタンのクリックリスナ.
 * 接続試行する.
 */
class OpenClickListener2 implements View.OnClickListener {
	/**
	 * コンストラクタ.
	 * @param owner 親のクラス
	 */
	OpenClickListener2(final MenuFragment owner) {
		this.owner = owner;
	}
	/**
	 * 親のクラス.
	 */
	final MenuFragment owner;
	
	
	@Override
	public void onClick(final View v) {
		// Cleared before the command is sent, and stays false if sending throws.
		MenuFragment.tabReady = false;
		try {
			owner.socketClient.previousSheet();
		} catch (final IOException e) {
			MenuFragment.showRemoteError(owner, e);
		}
	}
}
