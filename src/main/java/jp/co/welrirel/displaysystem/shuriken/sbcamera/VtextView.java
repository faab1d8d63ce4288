/*
 * TextView that draws its text turned by 0, 90, 180 or 270 degrees, as set through setDegree. draw
 * sets a gravity for the angle and transforms the canvas around the normal text drawing, restoring
 * the canvas afterwards. onMeasure swaps the width and height specs unless this view carries the
 * sbccam_textDetectHint id.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * 指定した角度に回転させたテキストを表示するクラス。
 *
 */
public class VtextView extends TextView {

  // 回転角度(0, 90, 180, 270)
  private int rotation = 0;

  /**
   * コンストラクタ。
   *
   * @param context
   *          アプリケーションを実行する環境
   * @param attrs
   *          TextViewをインフレーションするレイアウトXML具象
   */
  public VtextView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * 回転角度を設定する。
   *
   * @param rotation
   *          回転角度
   */
  public void setDegree(final int rotation) {
    this.rotation = rotation;
  }

  @Override
  public void draw(final Canvas canvas) {
    canvas.save();

    // Canvas calls apply to drawn points in reverse order: for 180, (0,0) goes to (0,-height), the
    // half turn takes it to (0,height), and the first translate takes it to (width,height), so the
    // text fills the view upside down.
    switch (rotation) {
      case 180:
        setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);
        canvas.translate(getWidth(), 0);
        canvas.rotate(180);
        canvas.translate(0, -getHeight());
        break;

      case 90:
        setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);
        canvas.translate(0, getHeight() / 2);
        // The 90 case turns the text a quarter turn counter-clockwise and the 270 case clockwise,
        // each offset by half the view height.
        canvas.rotate(-90);
        canvas.translate(-getHeight() / 2, 0);
        break;

      case 270:
        setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        canvas.translate(getHeight() / 2, 0);
        canvas.rotate(90);
        canvas.translate(0, -getHeight() / 2);
        break;

      case 0:
        setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);
        canvas.rotate(0);
        break;

      // Other values draw with the canvas untouched and the gravity left as previously set.
      default:
        break;
    }
    super.draw(canvas);
    canvas.restore();
  }

  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    int measuredWidth = 0;
    int measuredHeight = 0;

    // findViewById also matches the view itself, so this branch runs when this view has the
    // sbccam_textDetectHint id; otherwise the measured width comes from the height spec and the
    // height from the width spec.
    VtextView container = (VtextView) findViewById(R.id.sbccam_textDetectHint);
    if (container != null) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      measuredWidth = getMeasuredWidth();
      measuredHeight = getMeasuredHeight();
    } else {
      // 縦横を入れ替えて計測する
      super.onMeasure(heightMeasureSpec, widthMeasureSpec);
      measuredWidth = getMeasuredHeight();
      measuredHeight = getMeasuredWidth();
    }
    setMeasuredDimension(measuredWidth, measuredHeight);
  }

  @Override
  protected boolean setFrame(final int l, final int t, final int r, final int b) {
    return super.setFrame(l, t, r - l + l, b);
  }
}
