/*
 * Button that draws its content turned by the setDegree angle in 90-degree steps. onMeasure
 * measures with the width and height specs swapped, so the box is the transpose of a normal
 * button, and draw rotates and shifts the canvas, then lets Button paint.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.Button;

public class VtextButton extends Button {

	//コンストラクタ
	public VtextButton(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	private int mRotateTextDegree = 0;
	
	/**
	 * Values other than 0/90/180/270 draw unrotated; the new angle takes effect at the next draw.
	 */
	public void setDegree(int _degree) {
		mRotateTextDegree = _degree;
	}
	
	@Override
	public void draw(Canvas canvas) {

		canvas.save(); //現在のCanvasの状態を保存
		switch (mRotateTextDegree) {
		case 0: //回転無し
			canvas.rotate(0);
			break;
		case 90: //時計回りに90度回転
			canvas.rotate(-90);
			canvas.translate(-(this.getHeight()), 0);
			break;
		case 180: //時計回りに180度回転
			canvas.rotate(180);
			canvas.translate(-(this.getHeight()) - 5, -(this.getHeight()));
			break;
		case 270: //時計回りに270度回転
			canvas.rotate(90);
			canvas.translate(0, -(this.getHeight()));
			break;
		default :
			break;
		}

		int height = this.getHeight();
		Region.Op op = Region.Op.REPLACE;
		// REPLACE discards the previous clip and limits drawing to a height-by-height square.
		canvas.clipRect(0, 0, height, height, op);

		super.draw(canvas); //Buttonの描画 

		canvas.restore(); //Canvasの状態をrestore()呼び出し前まで戻す
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Measuring with swapped specs and then swapping the result gives the transposed size.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected boolean setFrame(int mLeft, int mTop, int mRight, int mBottom) {
		int left = mLeft;
		int top = mTop;
		int right = mLeft + (mRight - mLeft);
		int bottom = mBottom;
		return super.setFrame(left, top, right, bottom);
	}
}
