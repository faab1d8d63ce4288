/*
 * Click handler that asks the owning remote fragment's screen source to change to the "screen"
 * layer, ignoring the clicked view.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

/**
 * 遠隔操作メニュー.
 * 画面レイヤ表示リスナ.
 */
class ScreenMenuClickListener implements View.OnClickListener {
	/**
	 * コンストラクタ.
	 * @param owner 親のメニューフラグメント 
	 */
	ScreenMenuClickListener(final RemoconFragment owner) {
		this.owner = owner;
	}
	/**
	 * 親のメニューフラグメント.
	 */
	final RemoconFragment owner;
	
	@Override
	public void onClick(final View v) {
		owner.screenSource.changeLayer("screen");
	}
}
