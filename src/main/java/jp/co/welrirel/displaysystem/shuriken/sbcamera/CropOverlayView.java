/*
 * Shows a still image scaled to fit the screen and lets the user drag the four corners of a crop
 * quadrilateral drawn over it. updateCropQuad takes a region from the activity, scales it and
 * truncates it to whole pixels, and turns it for the capture rotation. If any corner then lies
 * outside the bitmap, it falls back to the full bitmap. onDraw paints the image and, in edit mode,
 * the outline, and onTouchEvent moves the nearest corner within distance and angle limits. onDraw
 * records the drawn image size, which the touch handler uses as its bounds, so touches are ignored
 * until the first draw. The activity supplies the screen size, the edit checkbox, fitScale and
 * refresh.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.ImageView;

import jp.co.welrirel.bs.SbC.SbCRoi;

/**
 * 静止画像とトリミング枠を表示し、トリミング枠の編集を行うView。
 */
class CropOverlayView extends ImageView {
  // 頂点での角の大きさの下限(約5°)の正弦
  private static final double MIN_SIN_ANGLE = 0.08715569972991943;

  // 表示する静止画像
  private Bitmap bitmap = null;
  
  // トリミング枠の頂点座標(絶対座標)
  private SbCRoi cropQuad = new SbCRoi();

  /**
   * Magenta five-pixel stroke with round caps and joins, set up in the constructor and used by
   * onDraw for the crop outline.
   */
  private Paint strokePaint = null;
  private Paint textPaint = null;

  // 原寸サイズの静止画像ファイルの描画範囲座標
  private Rect srcRect = new Rect();

  // 画面サイズに合わせた静止画像ファイルの描画範囲座標
  private Rect dstRect = new Rect();

  // トリミング枠を画面に描画する際のPath
  private Path cropPath = new Path();

  // トリミング枠の頂点の座標変換時に使用する座標
  float[] srcPoints = new float[8];
  /**
   * srcPoints and dstPoints are reused buffers that hold the four corners as x,y pairs in corner
   * order 0 to 3, around Matrix.mapPoints in the 90 and 270 cases of updateCropQuad.
   */
  float[] dstPoints = new float[8];

  // タッチ座標と頂点との距離の二乗がこの値以下の頂点は移動の妨げになるとみなす
  float minSquaredDist;

  /**
   * Size in pixels of the image as last drawn by onDraw; onTouchEvent accepts only touches
   * strictly inside it, and both stay 0 until the first draw.
   */
  private int viewHeight;
  private int viewWidth;
  
  /**
   * Owning viewer activity, read for screen size, orientation flags, the edit checkbox and
   * fitScale, and written through isTallQuad.
   */
  final SbCViewerActivity activity;

  /**
   * コンストラクタ。
   *
   * @param activity
   *          インスタンス化をしたカメラアプリケーションクラス。
   * @param context
   *          インスタンス化を行うActivityContext
   */
  public CropOverlayView(final SbCViewerActivity activity, final Context context) {
    super(context);
    this.activity = activity;
    strokePaint = new Paint();
    strokePaint.setAntiAlias(true);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeCap(Paint.Cap.ROUND);
    strokePaint.setStrokeJoin(Paint.Join.ROUND);
    strokePaint.setStrokeWidth(5);
    strokePaint.setColor(Color.MAGENTA);
    textPaint = new Paint();
    textPaint.setColor(Color.CYAN);
    textPaint.setTextSize(20);
    // 画面の向きを取得する
    boolean isPortrait = activity.getResources().getConfiguration().orientation
        == Configuration.ORIENTATION_PORTRAIT;
    // トリミング枠の頂点の移動時に使用する距離の基準値を画面の向きに応じて決定する
    int width;
    int height;
    // Both factors use the same screen side, the width in portrait and the height in landscape, so
    // the threshold is the square of one eighth of that side; a portrait width of 1080 gives 135
    // and a minSquaredDist of 18225, so other corners must stay more than 135 pixels from the
    // touch.
    if (isPortrait) {
      width = activity.screenWidth / 8;
      height = activity.screenWidth / 8;
    } else {
      width = activity.screenHeight / 8;
      height = activity.screenHeight / 8;
    }
    minSquaredDist = width * height;
  }

  /**
   * トリミング枠の表示の更新を行う。
   *
   * @param rect
   *          トリミング枠の座標(絶対座標)
   * @param rate
   *          縮小表示する場合は縮小の割合を指定する
   */
  public void updateCropQuad(final SbCRoi rect, final float rate) {
    // トリミング枠の頂点座標(絶対座標)の更新
    cropQuad = rect.clone();
    // The region is scaled by rate and each coordinate is truncated toward zero, so with rate 0.5
    // a corner at (301, 199) becomes (150, 99).
    cropQuad.scaleRoi(rate, rate);
    cropQuad.x0 = (float) (int) cropQuad.x0;
    cropQuad.y0 = (float) (int) cropQuad.y0;
    cropQuad.x1 = (float) (int) cropQuad.x1;
    cropQuad.y1 = (float) (int) cropQuad.y1;
    cropQuad.x2 = (float) (int) cropQuad.x2;
    cropQuad.y2 = (float) (int) cropQuad.y2;
    cropQuad.x3 = (float) (int) cropQuad.x3;
    cropQuad.y3 = (float) (int) cropQuad.y3;

    // The rotation step runs only when both activity flags are set; otherwise the scaled
    // coordinates are kept as they are.
    if (activity.adjustOrientation && activity.orientationReady) {
      // 撮影時の向きに合わせて頂点座標を変換する
      Matrix mtr = new Matrix();
      switch (SbCameraActivity.imageRotation) {
        case 180:
          // Each corner is mirrored through the screen centre, so on a 1080 by 1920 screen (100,
          // 200) becomes (980, 1720).
          cropQuad.x0 = activity.screenWidth - cropQuad.x0;
          cropQuad.y0 = activity.screenHeight - cropQuad.y0;
          cropQuad.x1 = activity.screenWidth - cropQuad.x1;
          cropQuad.y1 = activity.screenHeight - cropQuad.y1;
          cropQuad.x2 = activity.screenWidth - cropQuad.x2;
          cropQuad.y2 = activity.screenHeight - cropQuad.y2;
          cropQuad.x3 = activity.screenWidth - cropQuad.x3;
          cropQuad.y3 = activity.screenHeight - cropQuad.y3;
          break;
        case 90:
          srcPoints[0] = cropQuad.x0;
          srcPoints[1] = cropQuad.y0;
          srcPoints[2] = cropQuad.x1;
          srcPoints[3] = cropQuad.y1;
          srcPoints[4] = cropQuad.x2;
          srcPoints[5] = cropQuad.y2;
          srcPoints[6] = cropQuad.x3;
          srcPoints[7] = cropQuad.y3;
          // With an empty matrix, preTranslate makes its shift apply to the points first, left and
          // down by half of screenHeight minus screenWidth, after which they are turned 90 degrees
          // about the screen centre; integer division drops odd halves.
          mtr.preRotate(90, activity.screenWidth / 2, activity.screenHeight / 2);
          mtr.preTranslate(-((activity.screenHeight - activity.screenWidth) / 2),
              (activity.screenHeight - activity.screenWidth) / 2);
          mtr.mapPoints(dstPoints, srcPoints);
          cropQuad.x0 = dstPoints[0];
          cropQuad.y0 = dstPoints[1];
          cropQuad.x1 = dstPoints[2];
          cropQuad.y1 = dstPoints[3];
          cropQuad.x2 = dstPoints[4];
          cropQuad.y2 = dstPoints[5];
          cropQuad.x3 = dstPoints[6];
          cropQuad.y3 = cropQuad.y3 = dstPoints[7];
          break;
        case 270:
          srcPoints[0] = cropQuad.x0;
          srcPoints[1] = cropQuad.y0;
          srcPoints[2] = cropQuad.x1;
          srcPoints[3] = cropQuad.y1;
          srcPoints[4] = cropQuad.x2;
          srcPoints[5] = cropQuad.y2;
          srcPoints[6] = cropQuad.x3;
          srcPoints[7] = cropQuad.y3;
          // Here the turn is -90 degrees about the same centre, and the preTranslate again applies
          // its shift to the points before the rotation.
          mtr.postRotate(-90, activity.screenWidth / 2, activity.screenHeight / 2);
          mtr.preTranslate(-((activity.screenHeight - activity.screenWidth) / 2),
              (activity.screenHeight - activity.screenWidth) / 2);
          mtr.mapPoints(dstPoints, srcPoints);
          cropQuad.x0 = dstPoints[0];
          cropQuad.y0 = dstPoints[1];
          cropQuad.x1 = dstPoints[2];
          cropQuad.y1 = dstPoints[3];
          cropQuad.x2 = dstPoints[4];
          cropQuad.y2 = dstPoints[5];
          cropQuad.x3 = dstPoints[6];
          cropQuad.y3 = cropQuad.y3 = dstPoints[7];
          break;
        default:
        // Any rotation value other than 90, 180 or 270 falls through to case 0 and leaves the
        // corners unchanged.
        case 0:
          break;
      }
    }

    // 頂点が画像の範囲外にある場合は、トリミング枠を画像全体に戻す
    if (bitmap != null) {
      if (cropQuad.x0 < 0 || cropQuad.x1 > bitmap.getWidth() || cropQuad.x2 > bitmap.getWidth() 
          || cropQuad.x3 < 0 || cropQuad.y0 < 0 || cropQuad.y1 < 0
          || cropQuad.y2 > bitmap.getHeight() || cropQuad.y3 > bitmap.getHeight()) {
        cropQuad.x0 = 0.0f;
        cropQuad.y0 = 0.0f;
        cropQuad.x1 = bitmap.getWidth();
        cropQuad.y1 = 0.0f;
        cropQuad.x2 = bitmap.getWidth();
        cropQuad.y2 = bitmap.getHeight();
        cropQuad.x3 = 0.0f;
        cropQuad.y3 = bitmap.getHeight();
      }
    }
    
    // 矩形枠頂点の座標が変更されているので縦横比を再度確認
    activity.isTallQuad =
        Math.abs(cropQuad.x1 - cropQuad.x0) < Math.abs(cropQuad.y3 - cropQuad.y0);
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    // Touches edit the quad only while the edit checkbox is on, and every event is reported as
    // handled either way.
    int action = event.getAction();
    if (activity.editCheckBox.isChecked()) {
      switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_POINTER_DOWN:
          break;
        // Lifting the finger calls activity.refresh and ends handling; down, move and pointer-down
        // fall through to the corner move below, and any other action is consumed with no change.
        case MotionEvent.ACTION_UP:
          activity.refresh();
          return true;
        default:
          return true;
      }
      float x = event.getX();
      float y = event.getY();
      // The bounds are the image size from the last onDraw, with the edges themselves excluded.
      if (x > 0 && x < viewWidth && y > 0 && y < viewHeight) {
        // タッチ座標と各頂点との距離の二乗
        float w0 = (cropQuad.x0 - x) * (cropQuad.x0 - x) + (cropQuad.y0 - y) * (cropQuad.y0 - y);
        float w1 = (cropQuad.x1 - x) * (cropQuad.x1 - x) + (cropQuad.y1 - y) * (cropQuad.y1 - y);
        float w2 = (cropQuad.x2 - x) * (cropQuad.x2 - x) + (cropQuad.y2 - y) * (cropQuad.y2 - y);
        float w3 = (cropQuad.x3 - x) * (cropQuad.x3 - x) + (cropQuad.y3 - y) * (cropQuad.y3 - y);
        // 最も近い頂点をタッチ座標へ移動する。他の頂点が minSquaredDist より離れており、
        // 移動後の四角形の各角での外積がしきい値を超える場合のみ移動する
        float crossA;
        float crossB;
        float crossC;
        if (w0 <= w1 && w0 <= w2 && w0 <= w3) {
          // The touch point is tried as the new corner 0. crossA is the cross product at that
          // corner between its neighbours 1 and 3, and crossB and crossC are taken at those two
          // neighbours. Each is divided by two touch-to-corner distances and must exceed
          // MIN_SIN_ANGLE, so a negative value (a turn that flips direction) or a small one blocks
          // the move. For crossA the divisors are the lengths of its own two edges, so that ratio
          // is the sine of the new corner's angle.
          if (w1 > minSquaredDist && w2 > minSquaredDist && w3 > minSquaredDist) {
            crossA = (cropQuad.x1 - x) * (cropQuad.y3 - y) - (cropQuad.x3 - x) * (cropQuad.y1 - y);
            crossB = (x - cropQuad.x3) * (cropQuad.y2 - cropQuad.y3)
                - (cropQuad.x2 - cropQuad.x3) * (y - cropQuad.y3);
            crossC = (cropQuad.x2 - cropQuad.x1) * (y - cropQuad.y1)
                - (x - cropQuad.x1) * (cropQuad.y2 - cropQuad.y1);
            // If any ratio fails, or another corner is within minSquaredDist, the corner stays
            // put; an accepted position is stored truncated to whole pixels.
            if (crossA / Math.sqrt(w1) / Math.sqrt(w3) > MIN_SIN_ANGLE
                && crossB / Math.sqrt(w2) / Math.sqrt(w3) > MIN_SIN_ANGLE
                && crossC / Math.sqrt(w1) / Math.sqrt(w2) > MIN_SIN_ANGLE) {
              cropQuad.x0 = (int) x;
              cropQuad.y0 = (int) y;
            }
          }
        } else if (w1 <= w0 && w1 <= w2 && w1 <= w3) {
          // Same rule for corner 1, with neighbours 0 and 2.
          if (w0 > minSquaredDist && w2 > minSquaredDist && w3 > minSquaredDist) {
            crossA = (cropQuad.x2 - x) * (cropQuad.y0 - y) - (cropQuad.x0 - x) * (cropQuad.y2 - y);
            crossB = (x - cropQuad.x0) * (cropQuad.y3 - cropQuad.y0)
                - (cropQuad.x3 - cropQuad.x0) * (y - cropQuad.y0);
            crossC = (cropQuad.x3 - cropQuad.x2) * (y - cropQuad.y2)
                - (x - cropQuad.x2) * (cropQuad.y3 - cropQuad.y2);
            if (crossA / Math.sqrt(w0) / Math.sqrt(w2) > MIN_SIN_ANGLE
                && crossB / Math.sqrt(w0) / Math.sqrt(w3) > MIN_SIN_ANGLE
                && crossC / Math.sqrt(w2) / Math.sqrt(w3) > MIN_SIN_ANGLE) {
              cropQuad.x1 = (int) x;
              cropQuad.y1 = (int) y;
            }
          }
        } else if (w2 <= w0 && w2 <= w1 && w2 <= w3) {
          // Same rule for corner 2, with neighbours 1 and 3.
          if (w0 > minSquaredDist && w1 > minSquaredDist && w3 > minSquaredDist) {
            crossA = (cropQuad.x3 - x) * (cropQuad.y1 - y) - (cropQuad.x1 - x) * (cropQuad.y3 - y);
            crossB = (x - cropQuad.x1) * (cropQuad.y0 - cropQuad.y1)
                - (cropQuad.x0 - cropQuad.x1) * (y - cropQuad.y1);
            crossC = (cropQuad.x0 - cropQuad.x3) * (y - cropQuad.y3)
                - (x - cropQuad.x3) * (cropQuad.y0 - cropQuad.y3);
            if (crossA / Math.sqrt(w1) / Math.sqrt(w3) > MIN_SIN_ANGLE
                && crossB / Math.sqrt(w0) / Math.sqrt(w1) > MIN_SIN_ANGLE
                && crossC / Math.sqrt(w0) / Math.sqrt(w3) > MIN_SIN_ANGLE) {
              cropQuad.x2 = (int) x;
              cropQuad.y2 = (int) y;
            }
          }
        } else {
          // Corner 3 is the remaining case, with neighbours 2 and 0.
          if (w0 > minSquaredDist && w1 > minSquaredDist && w2 > minSquaredDist) {
            crossA = (cropQuad.x0 - x) * (cropQuad.y2 - y) - (cropQuad.x2 - x) * (cropQuad.y0 - y);
            crossB = (x - cropQuad.x2) * (cropQuad.y1 - cropQuad.y2)
                - (cropQuad.x1 - cropQuad.x2) * (y - cropQuad.y2);
            crossC = (cropQuad.x1 - cropQuad.x0) * (y - cropQuad.y0)
                - (x - cropQuad.x0) * (cropQuad.y1 - cropQuad.y0);
            if (crossA / Math.sqrt(w0) / Math.sqrt(w2) > MIN_SIN_ANGLE
                && crossB / Math.sqrt(w1) / Math.sqrt(w2) > MIN_SIN_ANGLE
                && crossC / Math.sqrt(w0) / Math.sqrt(w1) > MIN_SIN_ANGLE) {
              cropQuad.x3 = (int) x;
              cropQuad.y3 = (int) y;
            }
          }
        }
      }
      // Redraws after every down, move or pointer-down event in edit mode, including when no
      // corner moved.
      invalidate();
    }
    return true;
  }

  /**
   * @return 静止画像のbitmapデータ
   */
  public Bitmap getBitmap() {
    return bitmap;
  }

  /**
   * @param bitmap
   *          静止画像のbitmapデータ
   */
  public void setBitmap(final Bitmap bitmap) {
    // Only the reference is stored; onDraw reads it directly, so a bitmap must be set before the
    // view is first drawn.
    this.bitmap = bitmap;
  }

  /**
   *
   * @return 静止画像のトリミング枠の頂点座標(絶対座標)
   */
  public SbCRoi getCropQuad() {
    // Returns the field itself, so callers share later touch edits until the next updateCropQuad
    // replaces it with a new clone.
    return cropQuad;
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    // 静止画像とトリミング枠の描画
    int w, h, w1, h1;
    float rate;
    w = bitmap.getWidth();
    h = bitmap.getHeight();
    // The same factor from fitScale applies to both sides, keeping the aspect ratio, and the image
    // is drawn from the top-left corner.
    rate = activity.fitScale(activity.screenWidth, activity.screenHeight, w, h);
    w1 = (int) (w * rate);
    h1 = (int) (h * rate);
    // These sizes bound touch input in onTouchEvent.
    viewWidth = w1;
    viewHeight = h1;

    srcRect.set(0, 0, w, h);
    dstRect.set(0, 0, w1, h1);
    canvas.drawBitmap(bitmap, srcRect, dstRect, null);
    if (activity.editCheckBox.isChecked()) {
      // 編集モードがONの時
      cropPath.reset();
      // Corners are drawn in view pixels as stored, so they must already be in the scaled space
      // set by updateCropQuad's rate; the path returns to corner 0 to close the outline.
      cropPath.moveTo(cropQuad.x0, cropQuad.y0);
      cropPath.lineTo(cropQuad.x1, cropQuad.y1);
      cropPath.lineTo(cropQuad.x2, cropQuad.y2);
      cropPath.lineTo(cropQuad.x3, cropQuad.y3);
      cropPath.lineTo(cropQuad.x0, cropQuad.y0);
      canvas.drawPath(cropPath, strokePaint);
    }
  }
}
