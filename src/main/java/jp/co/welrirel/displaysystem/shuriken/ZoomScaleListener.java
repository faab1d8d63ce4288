/*
 * Handles pinch zoom for a DrawingView2. Touches go through onTouchEvent to a
 * ScaleGestureDetector, and onScale multiplies the view's current zoom by the gesture factor,
 * clamping the result to the configurable range. The idle flag is false between scale begin and
 * end and is reported through isDragging. It is also reset when the detector throws
 * IllegalArgumentException.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import jp.co.weltavio.rdc.TouchListener;

/**
 * ピンチ操作でDrawingView2のズーム倍率を変更するリスナー
 */

public class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener implements TouchListener {
    
    private ScaleGestureDetector detector;
    private DrawingView2 owner;
    public ZoomScaleListener(DrawingView2 base) {
        this.owner = base;
        detector = new ScaleGestureDetector(owner.getContext(),this);
    }
    // ズームの最小値と最大値
    private float minScale=0.01f, maxScale=10.0f;
    public void setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
    }
    // スケール操作中でなければtrue
    private boolean idle = true;
    // イベントをCANCELとして渡し、内部のスケール検出を取り消す
    @Override
    public void onMotion(MotionEvent e) {
        int s = e.getAction();
        e.setAction(MotionEvent.ACTION_CANCEL);
        detector.onTouchEvent(e);
        // The original action is restored, so later users of the same event see it unchanged.
        e.setAction(s);
    }

    // スケール操作中でない間はtrueを返す
    @Override
    public boolean isDragging() {
        return idle;
    }

    @Override
    public boolean onScale(ScaleGestureDetector sgd) {
        float scale = sgd.getScaleFactor();
        // For example, zoom 2.0 with factor 1.1 gives 2.2, while a product of 12 is clamped to
        // maxScale 10.
        scale = owner.zoom * scale;
            
        // 最小値と最大値の範囲に収める
        if(scale<minScale) scale = minScale;
        if(scale>maxScale) scale = maxScale;
        
        owner.setZoom(scale);
        return true; 
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector sgd) {
        idle = false;
        return super.onScaleBegin(sgd);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector sgd) {
        idle = true;
        super.onScaleEnd(sgd);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // On IllegalArgumentException the gesture is treated as ended, so isDragging reports idle
        // again.
        try {
            return detector.onTouchEvent(ev);
        } catch(IllegalArgumentException e) {
            idle = true;
            return false;
        }

    }
}
