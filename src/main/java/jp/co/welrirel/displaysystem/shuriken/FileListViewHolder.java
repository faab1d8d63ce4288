package jp.co.welrirel.displaysystem.shuriken;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ファイルリスト選択用のリストビューのViewHolder
 */
class FileListViewHolder {
	
	/**
	 * コンストラクタ
	 * @param adapter 作成元のアダプター
	 */
	FileListViewHolder(FileListAdapter2 adapter) {
		
	}
	
	/** カテゴリーアイコン */
	ImageView categoryIcon;
	/** カテゴリー名 */
	TextView categoryText;
	/** 複数選択モードのチェックボックス */
	CheckBox selectCheckBox;
	/** ファイル拡張子に対応するアイコン */
	ImageView iconImage;
	/** ファイル名 */
	TextView nameText;
	/** ファイルサイズ */
	TextView sizeText;
	/** ファイル更新時刻 */
	TextView timeText;
}
