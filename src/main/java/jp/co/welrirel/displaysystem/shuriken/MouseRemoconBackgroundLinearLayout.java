package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**リモコン背景リニアレイアウト*/
public class MouseRemoconBackgroundLinearLayout extends LinearLayout  {

	/**スクリーンリスナー*/
	private ScreenListener listener = null;

	/**
	 * サイズ変更
	 * 
	 * @param w 現在の幅
	 * @param h 現在の縦
	 * @param oldw 前の幅
	 * @param oldh 前の縦
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if(listener != null){
			// Any ScreenListener that is not a ScreenCallbackAdapter throws ClassCastException
			// here.
			ScreenCallbackAdapter adapter = (ScreenCallbackAdapter)listener;
			// 表示対象がそろっている場合のみリサイズ処理をポストする
			if(adapter.owner.leftClickButton != null && adapter.owner.rightClickButton != null){
				// The resize runs later through the handler, not inside onSizeChanged. Size
				// changes before both images exist are dropped.
				adapter.owner.uiHandler.post(new ResizeLayoutTask(adapter, w, h));
			}
		}
	}

	/**
	 * コンストラクタ
	 * 
	 * @param context コンテキスト
	 */
	public MouseRemoconBackgroundLinearLayout(Context context) {
		super(context);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param context コンテキスト
	 * @param attrs パラメータ
	 */
	public MouseRemoconBackgroundLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * リスナーのセット<br>
	 */
	public void setListener(ScreenListener listener) {
		this.listener = listener;
	}
}
