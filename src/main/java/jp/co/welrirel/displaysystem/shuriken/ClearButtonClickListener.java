package jp.co.welrirel.displaysystem.shuriken;

import android.app.AlertDialog;
import android.view.View;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * 「クリア」ボタンを押したときのリスナー
 */
class ClearButtonClickListener implements View.OnClickListener {
	/**
	 * コンストラクタ
	 *
	 * @param owner 参照元のフラグメント
	 */
	ClearButtonClickListener(ShurikenFragment owner) {
		this.owner = owner;
	}

	/** 参照元のフラグメント */
	final ShurikenFragment owner;

	/*
	 * (非 Javadoc)
	 *
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View view) {
		// クリア確認ダイアログを表示
		AlertDialog.Builder b = new AlertDialog.Builder(owner.getActivity());
		b.setMessage(R.string.shuriken_clear_dialog_message);
		b.setPositiveButton(R.string.dialog_button_yes,
				new ClearDialogClickListener(this));
		// A null listener makes No only dismiss the dialog.
		b.setNegativeButton(R.string.dialog_button_no, null);
		b.show();
		// show does not block, so scheduleUpdate runs before the user answers, whether they choose Yes
		// or No.
		owner.scheduleUpdate();
	}
}
