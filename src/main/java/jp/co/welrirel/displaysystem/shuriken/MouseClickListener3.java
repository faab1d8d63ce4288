/*
 * Mouse mode indicator handler: clears everything drawn on the owner's handwriting view, then
 * switches the shared state to the "mouse" layer.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

/**
 * スクリーンタッチモードインジケーターを押したときのリスナー
 */
class MouseClickListener3 implements View.OnClickListener {
	
	MouseClickListener3(HandwritingFragment owner) {
		this.owner = owner;
	}
	
	/** 外部クラス */
	final HandwritingFragment owner;

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View view) {
		owner.handwritingView.clearAll();
		owner.shurikenState.changeLayer("mouse");
	}
}
