/*
 * Eraser width button that sets the dialog's width field to 16. It then redraws the preview at
 * width 16, passing -1 as the first argument.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

/*
 * 消しゴムの太さ設定パネルのモード１６ボタンリスナー
 *
 */
class ModeSixteenClickListener implements View.OnClickListener {
	final MemoEraserSettingDialogFragment mOwner;
	ModeSixteenClickListener( MemoEraserSettingDialogFragment owner ) {
		mOwner =  owner;
	}
	@Override
	public void onClick(View v) {
		mOwner.width = 16;
		mOwner.drawPreview( -1, 16 );
	}
}
