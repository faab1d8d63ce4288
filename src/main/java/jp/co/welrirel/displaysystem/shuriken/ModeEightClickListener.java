/*
 * Eraser width button that sets the dialog's width field to 8. It then redraws the preview at
 * width 8, passing -1 as the first argument.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

/*
 * 消しゴムの太さ設定パネルのモード８ボタンリスナー
 *
 */
class ModeEightClickListener implements View.OnClickListener {
	final MemoEraserSettingDialogFragment mOwner;
	ModeEightClickListener( MemoEraserSettingDialogFragment owner ) {
		mOwner =  owner;
	}
	@Override
	public void onClick(View v) {
		mOwner.width = 8;
		mOwner.drawPreview( -1, 8 );
	}
}
