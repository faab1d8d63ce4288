/*
 * Handles taps in the file browser list. A first entry of ".." loads the parent of the current
 * directory; a readable directory is opened, and an unreadable one shows a toast. A regular file
 * is passed to the fragment's listener, which stores its absolute path in the activity and returns
 * the selection. Only the two directory-loading cases go on to invalidate the adapter.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * ファイルリストAdapter内のアイテムをクリックしたときのリスナー
 */
class FileListItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * コンストラクタ
	 * @param fileSelect 参照元フラグメント
	 */
	FileListItemClickListener(FileBrowserFragment fileSelect) {
		this.owner = fileSelect;
	}

	/** 参照元フラグメント */
	final FileBrowserFragment owner;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// ファイルブラウザ上で親ディレクトリを指す場合
		if (0 == position && "..".equals(owner.items.get(0))) {
			owner.loadDirectory(owner.currentDir.getParent());
		} else {
			String path = (String) owner.items.get(position);
			File file = new File(path);
			if (file.isDirectory()) {
				// ディレクトリ
				if (file.canRead()) {
					owner.loadDirectory(file.getAbsolutePath());
				} else {

					Toast toast2 =
							Toast.makeText(owner.getActivity(),
									R.string.fileselect_folder_open_error,
									Toast.LENGTH_SHORT);
					toast2.show();

					return; // 更新処理を行わない
				}
			} else {
				// ファイル
				if (file.isFile() && owner.listener != null) {
					// The listener must be a FileListActivityListener. It receives the file as an
					// absolute-path File.
					FileListActivityListener handler = (FileListActivityListener) owner.listener;
					handler.activity.currentDir = new File(file.getAbsolutePath());
					handler.activity.returnSelectedPath();
				}
				// Returns for any entry that is not a directory, even when the listener is null or
				// the path is not a regular file, so the list is left as it is.
				return; // 更新処理を行わない
			}
		}

		// リストデータを更新する
		owner.adapter.notifyDataSetInvalidated();
	}
}
