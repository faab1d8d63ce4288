package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

/**
 * 何もしないダイアログボタンのリスナー
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	/**
	 * コンストラクタ
	 * 
	 * @param owner 参照元
	 */
	CancelClickListener(final MemoBackClickListener owner) {

	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int)
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}
}
