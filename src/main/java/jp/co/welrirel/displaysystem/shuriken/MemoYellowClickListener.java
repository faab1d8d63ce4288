/*
 * Yellow swatch handler for the pen settings dialog. It picks the translucent or opaque yellow
 * resource by the dialog's alpha flag and stores it as the current color. It then redraws the
 * preview with that color and the current width.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.res.Resources;
import android.view.View;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * メモ編集ダイアログ内「黄色」ボタンを押したときのリスナー
 */
class MemoYellowClickListener implements View.OnClickListener {

	/**
	 * コンストラクタ
	 * 
	 * @param owner 外部クラス
	 */
	MemoYellowClickListener(PenSettingsDialogFragment owner) {
	
		this.owner = owner;
	}
	
	/** 外部クラス */
	final PenSettingsDialogFragment owner;

	/*
	 * (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View view) {
		Resources res = owner.getResources();
		owner.color = res.getColor(owner.alpha ? R.color.MEMO_YELLOW_TRANS
				: R.color.MEMO_YELLOW);
		owner.drawPreview(owner.color, owner.width);
	}
}
