/*
 * Applies seek bar changes as zoom: the constant 3, the bar maximum and the current progress go
 * through activity.convertProgress, the result goes to setZoom, and then the crop view and the
 * activity are redrawn. This runs whether or not the user made the change, and touch start and
 * stop do nothing.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.widget.SeekBar;

/**
 * シークバーの値が変更されたときに呼び出されるリスナー。
 *
 */
class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {

  final SbCViewerActivity activity;

  /**
   * コンストラクタ。
   *
   * @param activity
   *          インスタンス化をしたカメラアプリケーションクラス。
   */
  ZoomSeekBarListener(final SbCViewerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(final SeekBar seekBar, final int progress,
      final boolean fromUser) {
    int zoomD = activity.convertProgress(3, seekBar.getMax(), seekBar.getProgress());
    activity.setZoom(zoomD);
    activity.cropView.invalidate();
    activity.refresh();
  }

  @Override
  public void onStartTrackingTouch(final SeekBar seekBar) {
    // 処理なし
  }

  @Override
  public void onStopTrackingTouch(final SeekBar seekBar) {
    // 処理なし
  }
}
