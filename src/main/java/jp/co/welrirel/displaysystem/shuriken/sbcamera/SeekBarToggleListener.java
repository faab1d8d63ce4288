/*
 * Reacts to the zoom checkbox. When it is checked, the seek bar is enabled and activity.savedZoom
 * is applied again; when it is unchecked, the bar is disabled and zoom 0 is applied. Either way,
 * the activity is refreshed afterwards.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.view.View;

/**
 * ズームチェックボックスに対するクリックリスナー。
 *
 */
class SeekBarToggleListener implements View.OnClickListener {

  final SbCViewerActivity activity;

  /**
   * コンストラクタ。
   *
   * @param activity
   *          呼び出し元のSbCViewerActivityアクティビティ。
   */
  SeekBarToggleListener(final SbCViewerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    int i = 0;
    if (activity.zoomCheckBox.isChecked()) {
      // チェックされていればシークバーを変更可能にし、保持している値を使う
      activity.zoomSeekBar.setEnabled(true);
      i = activity.savedZoom;
    } else {
      // シークバーの変更を不可に
      activity.zoomSeekBar.setEnabled(false);
    }
    activity.applyZoom(i);
    activity.refresh();
  }
}
