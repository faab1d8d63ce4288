/*
 * Gesture handling for a ThumbnailView. handleTouch records each press, turns a quick upward swipe
 * at minimum zoom into a send fling, and passes other events to its own GestureDetector, which
 * calls back onFling and onScroll. Scrolling pans the image matrix, but clamps each move so the
 * visible window stays inside the thumbnail's imageRect.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * サムネイルのジェスチャ処理.
 * 
 * 
 */
class ThumbnailGestureListener extends GestureDetector.SimpleOnGestureListener
{

	/**
	 * Armed on each press and cleared by the first release or cancel seen at minimum zoom, so one
	 * gesture can trigger at most one swipe send.
	 */
	private boolean tapPending = false;
	private float downX;
	private float downY;
	private long downTime;
	private GestureDetector detector;
	final ThumbnailView thumbnail;

	/**
	 * 既定のコンストラクタ.
	 * 
	 * @param thumbnailView
	 *            対象のサムネイルビュー
	 */
	ThumbnailGestureListener(ThumbnailView thumbnailView)
	{
		super();
		this.thumbnail = thumbnailView;
		detector = new GestureDetector(thumbnailView.getContext(), this);
	}

	/**
	 * タッチイベントを処理する.
	 * 
	 * @param e
	 *            タッチイベント
	 * @return 処理した場合 true
	 */
	public boolean handleTouch(MotionEvent e)
	{
		if (e.getAction() == MotionEvent.ACTION_DOWN)
		{
			downX = e.getX();
			downY = e.getY();
			downTime = e.getEventTime();
			tapPending = true;
		}
		else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL)
		{
			float scale = this.thumbnail.getScale();
			// The 0.01 margin allows for float rounding, so the swipe send works only when the
			// image is not zoomed in past minScale.
			if (tapPending && thumbnail.listener != null && scale <= this.thumbnail.minScale + 0.01f)
			{
				float elapsed = (e.getEventTime() - downTime) / 1000.0f;
				float deltaX = e.getX() - downX;
				float deltaY = e.getY() - downY;
				tapPending = false;
				// 上方向へのスワイプはフリングとして扱う
				if (Math.abs(deltaX) < 80 && deltaY < this.thumbnail.viewWidth / -2.5f && elapsed < 2.0f)
				{
					// This sends a fixed upward velocity of -2500 with a null first event, and
					// returning here keeps this release from reaching the detector.
					return ((FlingSendListener)thumbnail.listener).onFling(null, e, 0, -2500);
				}
			}
		}

		return detector.onTouchEvent(e);
	}

	@Override
	public boolean onFling(MotionEvent evt0, MotionEvent evt1, float velX, float velY)
	{
		// The same minimum-zoom rule applies to detector flings; the cast requires the listener to
		// be a FlingSendListener.
		if (thumbnail.listener != null && thumbnail.getScale() <= this.thumbnail.minScale + 0.01f)
		{
			return ((FlingSendListener)thumbnail.listener).onFling(evt0, evt1, velX, velY);
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent evt0, MotionEvent evt1, float distX, float distY)
	{
		// GestureDetector reports distance as previous minus current position, so negating gives
		// the direction the finger moved, as postTranslate needs.
		distX = distX * -1;
		distY = distY * -1;

		// 移動先の表示範囲を求める
		Matrix currentMatrix = this.thumbnail.getImageMatrix();
		Matrix testMatrix = new Matrix(currentMatrix);
		testMatrix.postTranslate(distX, distY);

		float[] values = new float[9];
		testMatrix.getValues(values);
		RectF testRect = new RectF();
		// The window's left and top are the negated translation, and the view size gives its
		// extent; matrix scale is not taken into account here.
		testRect.left = -values[Matrix.MTRANS_X];
		testRect.top = -values[Matrix.MTRANS_Y];
		testRect.right = testRect.left + this.thumbnail.viewWidth;
		testRect.bottom = testRect.top + this.thumbnail.viewHeight;

		// 端の場合は補正する
		if (testRect.left < this.thumbnail.imageRect.left)
		{
			// 左端
			distX = distX + testRect.left - this.thumbnail.imageRect.left;
		}
		else if (testRect.right > this.thumbnail.imageRect.right)
		{
			// 右端
			distX = distX + testRect.right - this.thumbnail.imageRect.right;
		}
		if (testRect.top < this.thumbnail.imageRect.top)
		{
			// 上端
			distY = distY + testRect.top - this.thumbnail.imageRect.top;
		}
		else if (testRect.bottom > this.thumbnail.imageRect.bottom)
		{
			// 下端
			distY = distY + testRect.bottom - this.thumbnail.imageRect.bottom;
		}

		// The clamped move is applied to the view's own matrix, set back on the view and redrawn;
		// returning true marks the scroll as consumed.
		currentMatrix.postTranslate(distX, distY);
		this.thumbnail.setImageMatrix(currentMatrix);
		this.thumbnail.invalidate();

		return true;
	}

}
