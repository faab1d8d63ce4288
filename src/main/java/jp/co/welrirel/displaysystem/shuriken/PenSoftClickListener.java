/*
 * PenSoft button handler: clears everything drawn on the owner's handwriting view, then switches
 * the shared state to the "pensoft" layer.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

/**
 * PenSoftのボタンをクリックした際のリスナー
 */
class PenSoftClickListener implements View.OnClickListener {
	
	PenSoftClickListener(HandwritingFragment owner) {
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
		owner.shurikenState.changeLayer("pensoft");
	}
}
