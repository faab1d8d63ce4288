/*
 * Handles the confirm button of the delete dialog: it deletes every flagged entry of the owning
 * fragment's file list, shows a success or error toast, and reloads the current directory.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * 削除確認ダイアログ確認ボタン押下時のアクション.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * 親のクラス.
	 */
	final DeleteClickListener owner;
	
	/**
	 * コンストラクタ.
	 * @param owner 親のクラス.
	 */
	DeleteConfirmListener(final DeleteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// 削除状態をリセット
		owner.fragment.deleteOk = true;

		// 選択されたアイテムの削除
		for (final ItemState item : (List<ItemState>) owner.fragment.fileEntries) {
			if (item.getFlag()) {
				// Each flagged item's text is used as the path of the file or directory to delete.
				final File f = new File(item.getText());
				owner.fragment.deleteRecursively(f);
			}
		}

		// トースト通知
		Toast toast = null;
		// Selection mode and views are reset only when deleteOk is still true after all deletions;
		// otherwise the selection is kept and the error toast is shown.
		if (owner.fragment.deleteOk) {
			owner.fragment.viewMode.resetState();
			owner.fragment.updateViewsForMode();
			toast = Toast.makeText(owner.fragment.getActivity(),
					owner.fragment.getText(R.string.delete_complete),
					Toast.LENGTH_SHORT);
		} else {
			toast = Toast.makeText(owner.fragment.getActivity(),
					owner.fragment.getText(R.string.delete_error),
					Toast.LENGTH_SHORT);
		}
		toast.show();

		// カレントディレクトリの再読み込み
		owner.fragment.loadDirectory(owner.fragment.currentDir == null ? "" 
				: 	owner.fragment.currentDir.getAbsolutePath(), false);
	}
}
