/*
 * Holds the icon, title, arrow, summary and action button views of one menu row; both constructor
 * arguments are ignored.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

// メニュー表示用のクラス（メニューに存在するボタンの情報などを保持）
class MenuItemViewHolder {

	MenuItemViewHolder(TransferListAdapter adapter, FinishClickListener finishClickListener) {
		
	}
	
	public ImageView iconImage;
	public TextView titleText;
	public ImageView arrowImage;
	public TextView summaryText;
	public Button	actionButton;
}
