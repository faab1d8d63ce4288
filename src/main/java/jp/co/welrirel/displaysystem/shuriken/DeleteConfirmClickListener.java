package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;
import android.widget.Toast;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * ファイル削除確認ダイアログのボタンのリスナー
 */
class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
	/** 参照元フラグメント */
	final ReceiveFilesFragment fragment;

	/**
	 * コンストラクタ
	 * 
	 * @param fragment 参照元フラグメント
	 */
	DeleteConfirmClickListener(final ReceiveFilesFragment fragment) {
		this.fragment = fragment;
	}

	/*
	 * (非 Javadoc)
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int)
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// deleteOk is set before deleteRecursively and read after it, so the error toast shows
		// only if deleteRecursively turned it false.
		fragment.deleteOk = true;
		fragment.deleteRecursively(fragment.selectedFile);
		Toast.makeText(fragment.getActivity(), fragment.deleteOk ? fragment
				.getText(R.string.delete_complete) : fragment
				.getText(R.string.delete_error), Toast.LENGTH_SHORT).show();
		// With no current directory the list reloads from an empty path rather than failing on
		// null.
		fragment.loadDirectory(fragment.currentDir == null ? "" : fragment.currentDir
				.getAbsolutePath(), false);
		fragment.updatePreview(true);
		fragment.updateMenu(MenuType.MAIN_MENU, true);
	}
}
