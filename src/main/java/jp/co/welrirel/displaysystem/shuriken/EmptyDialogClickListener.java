/*
 * Dialog button listener whose onClick does nothing, so the button only closes the dialog. The
 * fragment argument is not kept.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

/**
 * 何もしないダイアログボタンのリスナー
 */
class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	
	/**
	 * コンストラクタ
	 * @param fragment 参照元フラグメント
	 */
	EmptyDialogClickListener(ReceiveFilesFragment fragment) {
		
	}
	
	@Override
	public void onClick(DialogInterface dialog, final int which) {

	}
}
