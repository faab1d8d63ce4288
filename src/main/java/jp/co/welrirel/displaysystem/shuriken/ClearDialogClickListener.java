/*
 * Resets the fragment's form when the clear dialog's positive button is pressed, reaching the
 * fragment through the owning button listener. It empties the thumbnail and file info, nulls the
 * file path and both data fields, then refreshes the menu and shake check box.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

/**
 * クリアボタンを押した時のリスナー
 */
class ClearDialogClickListener implements DialogInterface.OnClickListener {

	ClearDialogClickListener(
			ClearButtonClickListener owner) {

		this.owner = owner;
	}

	/** 外部クラス */
	final ClearButtonClickListener owner;

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int)
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// フォームをクリア
		owner.owner.thumbnailView.clearBitmap();
		owner.owner.showFileInfo(null);
		owner.owner.filePath = null;
		owner.owner.posData = null;
		owner.owner.xmlData = null;
		// Both refreshes run after the three fields are set to null, so they see the cleared
		// state.
		owner.owner.updateMenu(true);
		owner.owner.updateShakeCheckBox();
	}
}
