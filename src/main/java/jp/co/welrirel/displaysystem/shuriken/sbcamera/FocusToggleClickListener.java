/*
 * Flips the edit checkbox when another view is clicked, then runs the activity's edit click
 * listener with the same view, so the refresh and hint text follow the new state.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.view.View;

/**
 * 編集モードのチェックボックスを切り替えるクリックリスナー。
 *
 */
class FocusToggleClickListener implements View.OnClickListener {

  final SbCViewerActivity activity;

  /**
   * コンストラクタ。
   *
   * @param activity
   *          呼び出し元のSbCViewerActivityアクティビティ。
   */
  FocusToggleClickListener(final SbCViewerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    // 編集モードのチェックボックスの状態を反転
    activity.editCheckBox.setChecked(!activity.editCheckBox.isChecked());
    // editモードのための処理を実行する
    activity.editClickListener.onClick(v);
  }
}
