/*
 * Dialog button handler that switches the manager to the "screen" layer. The which argument is
 * ignored, so any button has the same effect.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

/**
 * ダイアログのリスナー
 */
class ScreenMenuDialogListener implements DialogInterface.OnClickListener {

	/**
	 * コンストラクタ
	 * @param manager リスナーを設定するインスタンス
	 */
	ScreenMenuDialogListener(ScreenMenuManager manager) {
		this.manager = manager;
	}

	/** リスナーを設定するインスタンス */
	final ScreenMenuManager manager;
	
	/* (非 Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.changeLayer("screen");
	}
}
