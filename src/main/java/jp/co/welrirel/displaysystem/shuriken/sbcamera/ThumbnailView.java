/*
 * Draws a thumbnail of the bitmap on a light grey background inside a box sized from the activity
 * layout. Each onDraw copies the bitmap and scales the copy with fitScale to fit the box. A copy
 * wider than tall is centred with a 6-pixel margin; otherwise it sits at the left edge, centred
 * vertically. Nothing is drawn until setBitmap supplies a bitmap.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.widget.ImageView;

/**
 * サムネイルの表示を行うViewクラス。
 */
class ThumbnailView extends ImageView {
  final SbCViewerActivity activity;

  // サムネイルの元画像
  private Bitmap bitmap = null;
  private Bitmap scaledBitmap = null;
  private Matrix matrix = new Matrix();
  private Rect srcRect = new Rect();
  private Rect dstRect = new Rect();

  /**
   * コンストラクタ。
   *
   * @param activity
   *          呼び出し元のSbCViewerActivityアクティビティ。
   * @param context
   *          インスタンス化を行うActivityContext
   */
  public ThumbnailView(final SbCViewerActivity activity, final Context context) {
    super(context);
    this.activity = activity;
  }

  /**
   * @return bitmapデータ
   */
  public Bitmap getBitmap() {
    return bitmap;
  }

  /**
   * @param bitmap
   *          サムネイルとして書き込むbitmapデータ
   */
  public void setBitmap(final Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  @SuppressLint({"DrawAllocation"})
  @Override
  protected void onDraw(final Canvas canvas) {
    float rate;
    int w, h, w1, h1, w_re, h_re;
    if (bitmap != null) {
      // The box is half the layout height wide for a vertical layout on a wide layout, the width
      // left beside the screen otherwise, and half the layout width on a tall layout. A 1280 by
      // 720 layout that is not vertical, with screen width 960, gives 320; minus 8 that is 312,
      // and 234 high at 4:3.
      if (activity.layoutHeight < activity.layoutWidth) {
        if (activity.isVerticalLayout()) {
          w_re = activity.layoutHeight / 2;
        } else {
          w_re = activity.layoutWidth - activity.screenWidth;
        }
      } else {
        w_re = activity.layoutWidth / 2;
      }
      w_re -= 8;
      h_re = w_re * 3 / 4;
      matrix.reset();
      matrix.postRotate(0);
      // The copy is made at full size with an identity matrix on every draw; on OutOfMemoryError,
      // one more collection and attempt are made, and a second failure propagates.
      System.gc();
      try {
        scaledBitmap =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
      } catch (OutOfMemoryError e) {
        System.gc(); // GCを呼んであと一回だけチャレンジ（ダメだったら例外落ち）
        scaledBitmap =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
      }
      w = scaledBitmap.getWidth();
      h = scaledBitmap.getHeight();
      if (activity.isVerticalLayout()) {
        // In a vertical layout the box sides are swapped when fitting.
        rate = activity.fitScale(h_re, w_re, h, w);
      } else {
        rate = activity.fitScale(w_re, h_re, w, h);
      }
      w1 = (int) (w * rate);
      h1 = (int) (h * rate);
      canvas.drawColor(Color.LTGRAY);
      if (h < w) {
        // サムネイルマージン 6
        int w_l_offset = (w_re - w1 - 6) / 2;
        int h_l_offset = (h_re - h1 - 6) / 2;
        srcRect.set(0, 0, w, h);
        dstRect.set(w_l_offset, h_l_offset, w1 + w_l_offset, h1 + h_l_offset);
      } else {
        srcRect.set(0, 0, w, h);
        dstRect.set(0, h_re / 2 - h1 / 2, w1, h_re / 2 - h1 / 2 + h1);
      }
      canvas.drawBitmap(scaledBitmap, srcRect, dstRect, null);
    }
  }
}
