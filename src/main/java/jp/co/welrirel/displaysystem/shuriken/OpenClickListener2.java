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
	OpenClickListener2(final ScreenFragment owner) {
		this.owner = owner;
	}
	/**
	 * 親のクラス.
	 */
	final ScreenFragment owner;
	
	
	@Override
	public void onClick(final View v) {
		// Cleared before the open attempt, and stays false if open throws.
		ScreenFragment.tabReady = false;
		try {
			owner.connection.open();
		} catch (final IOException e) {
			owner.handleIOException(e);
		}
	}
}
