/*
 * Flips the zoom checkbox when another view is clicked, then runs the activity's zoom click
 * listener with the same view, so the seek bar state and zoom follow the new check state.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.view.View;

/**
 * ズームのチェックボックスに対するクリックリスナー。
 *
 */
class ZoomToggleClickListener implements View.OnClickListener {

  final SbCViewerActivity activity;

  /**
   * コンストラクタ。
   *
   * @param activity
   *          呼び出し元のSbCViewerActivityアクティビティ。
   */
  ZoomToggleClickListener(final SbCViewerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    // ズームのチェックボックスの状態を変更
    activity.zoomCheckBox.setChecked(!activity.zoomCheckBox.isChecked());
    // チェック状態に応じた処理を実行する
    activity.zoomClickListener.onClick(v);
  }
}
