/*
 * Dialog button listener whose onClick does nothing, so pressing the button only has the dialog's
 * default effect; the MenuFragment argument is not kept.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

/**
 * ダイアログを閉じるだけ.
 * 
 * 
 */
class NoOpDialogClickListener2 implements DialogInterface.OnClickListener
{
	/**
	 * 既定のコンストラクタ.
	 * 
	 * @param fragment
	 *            呼び出し元のフラグメント（使用しない）
	 */
	NoOpDialogClickListener2(MenuFragment fragment)
	{
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// nop
	}
}
