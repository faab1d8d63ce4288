/*
 * Refresh button handler that reloads the browser at the save root from
 * ShurikenActivity.getOutputDir, whatever directory was open. It then invalidates the adapter so
 * the list redraws.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

/**
 * ファイルリストの「更新」ボタンのリスナー
 */
class FileListRefreshClickListener implements View.OnClickListener {
	
	/**
	 * コンストラクタ
	 * @param fileSelect 参照元フラグメント
	 */
	FileListRefreshClickListener(FileBrowserFragment fileSelect) {
		this.fileSelect = fileSelect;
	}

	/** 参照元フラグメント */
	final FileBrowserFragment fileSelect;

	@Override
	public void onClick(View v) {
		// 保存ルートディレクトリを表示する
		final String path = ShurikenActivity.getOutputDir().toString();
		fileSelect.loadDirectory(path);
		
		// リストのGUI更新
		fileSelect.adapter.notifyDataSetInvalidated();
	}
}
