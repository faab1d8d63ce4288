/*
 * Click handler for the edit-mode checkbox: it refreshes the activity, then shows the edit hint
 * string while the box is checked and clears the hint text when it is not.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.view.View;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * 編集モードのチェックが変更された際に呼び出されるクリックリスナー。
 *
 */
class EditHintClickListener implements View.OnClickListener {

  final SbCViewerActivity activity;

  /**
   * コンストラクタ。
   *
   * @param activity
   *          インスタンス化をしたカメラアプリケーションクラス。
   */
  EditHintClickListener(final SbCViewerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    activity.refresh();
    if (activity.editCheckBox.isChecked()) {
      activity.hintTextView.setText(R.string.sbc_edit_hint);
    } else {
      activity.hintTextView.setText("");
    }
  }
}
