/*
 * Click handler that asks the owning mouse remote fragment's state to change to the "hand" layer;
 * the clicked view is ignored.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

/**
 * 手書きレイヤ表示リスナ.
 */
class HandMenuClickListener implements View.OnClickListener {
	/**
	 * コンストラクタ.
	 * @param owner 親のメニューフラグメント 
	 */
	HandMenuClickListener(final MouseRemoconFragment owner) {
		this.owner = owner;
	}
	
	/**
	 * メニューフラグメント.
	 */
	final MouseRemoconFragment owner;

	@Override
	public void onClick(final View v) {
		owner.shurikenState.changeLayer("hand");
	}
}
