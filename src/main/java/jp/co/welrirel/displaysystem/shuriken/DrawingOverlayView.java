/*
 * A transparent View that holds one pen stroke as a Path and draws it clipped to the area the
 * remote desktop image covers in the view. Points come in through addPoint into a bounded list,
 * rebuildPath turns that list into a polyline, and onDraw paints it. Access to the point list is
 * synchronized on the list itself. Separately, ensureBuffer keeps an offscreen RGB_565 bitmap and
 * canvas sized to fit the desktop image into the view. clearAll drops that bitmap, the path and
 * all points.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jp.co.weltavio.rdc.DesktopImageView;
import jp.co.weltavio.rdc.ScreenShareClient;

/**
 * Draws the pen strokes over the screen shot.
 */
public class DrawingOverlayView extends View {
    protected Canvas canvas;
    private Bitmap cachedBitmap = null;
    final RemoconFragment host;
    protected float offsetX = 0, offsetY = 0;
    int width = 0;
    int height = 0;
    
    private ScreenShareClient remoteView;
    protected Path path;
    private Paint paint;
    /**
     * Holds at most 20 TouchPoint entries, oldest first, as addPoint enforces.
     */
    List points = new ArrayList();
    
	/**
	 * Initialization of the drawing overlay.
	 * @param parent the parent fragment
	 * @param context the current context
	 */
    public DrawingOverlayView(RemoconFragment parent, Context context)
    {
        super(context);
        this.host = parent;
        // The desktop image view used for clipping and for sizing the buffer is reached through
        // this client.
        this.remoteView = parent.screenSource.owner.pointerController;

        paint = new Paint();
        // Translucent blue at alpha 100 of 255, so the image stays visible under strokes.
        paint.setColor(Color.argb(100, 0, 0, 255));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(10);
        
        path = new Path();
        path.reset();
    }

	/**
	 * Clears the canvas by recycling its memory.
	 */
    public void clearAll()
    {
        path = new Path();
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
            Log.d("SHURIKEN", "bmp recycle clearAll");
        }
        clearPoints();
        invalidate();
    }
    
	@Override
	protected void onDraw(Canvas canvas) {
        DesktopImageView imageView = remoteView.imageView;
        // The visible rect's origin is negated to get where the image's top-left corner sits in
        // view coordinates. For example, visibleRect.left 40 gives left -40, and scale 2 on a
        // 500-pixel-wide bitmap then gives right 960.
        float left = (float)((int)imageView.visibleRect.left * -1);
        float top  = (float)((int)imageView.visibleRect.top * -1);
        float right = (float)((imageView.getBitmapWidth() * imageView.scale) + left);
        float bottom = (float)((imageView.getBitmapHeight() * imageView.scale) + top);
            
        // The image rect is clamped to the view. With left -40, right 960 and a view width of 800,
        // the clip runs from 0 to 800.
        left = (left < 0 ? 0 : left);
        top = (top < 0 ? 0 : top);
        right = (right > width ? width: right);
        bottom = (bottom > height ? height: bottom);

        // Set the View to transparent
        host.remoconView.setBackgroundColor(Color.TRANSPARENT);
        // Parts of the stroke outside the area the image covers are not drawn.
        canvas.clipRect(left, top, right, bottom);
        if (path != null) {
            canvas.drawPath(path, paint);
        }
	}
	
	public void addPoint(float x, float y)
	{
        TouchPoint tp = new TouchPoint(this, x, y);
        synchronized(points) {
            points.add(tp);
            // Only the newest 20 points are kept, so adding a 21st point removes index 0.
            int excessCount = points.size() - 20; // delete the oldest Point.
            while (excessCount > 0) {
                points.remove(0);
                excessCount -= 1;
            }
		}
	}
	
	public void clearPoints()
	{
        synchronized(points) {
		if (points == null) {
			points = new LinkedList();
		} else {
			points.clear();
		}
		}
	}
	
	public void ensureBuffer() {
        int surfaceWidth = (int) remoteView.imageView.getBitmapWidth();
        int surfaceHeight = (int) remoteView.imageView.getBitmapHeight();

        // No buffer is made until both the desktop bitmap and this view have a nonzero size.
        if (surfaceWidth == 0 || surfaceHeight == 0 || width == 0 || height == 0) {
            return;
        }

        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            // Check if a reset is needed.
            if (cachedBitmap.getWidth() == surfaceWidth && cachedBitmap.getHeight() == surfaceHeight) {
                // No reset required
                return;
            }
            // Reset of Bitmap
            cachedBitmap.recycle();
            cachedBitmap = null;
        }

        // Fit the bitmap into the view, keeping the aspect ratio of the surface.
        int bmpWidth = width;
        int bmpHeight = height;
        // Each axis gets a scale factor, and the smaller one is used so the bitmap fits. For
        // example, a view of 800x600 and a surface of 1600x900 give factors 0.5 and 0.667, so the
        // width stays 800 and the height becomes (int)(900*0.5) = 450.
        float bmpDiff_width = width / (float) surfaceWidth;
        float bmpDiff_height = height / (float) surfaceHeight;
        if(bmpDiff_width > bmpDiff_height) {
            bmpWidth = (int)(surfaceWidth * bmpDiff_height);
        }
        else {
            bmpHeight = (int)(surfaceHeight * bmpDiff_width);
        }
        
        try {
            cachedBitmap  = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.RGB_565 );
        } catch (OutOfMemoryError e) {
            // Allocation is retried once after a GC request; a second OutOfMemoryError propagates
            // to the caller.
            System.gc();
            cachedBitmap  = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.RGB_565 );
        }

        canvas = new Canvas(cachedBitmap);
        // The new buffer starts fully cleared.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
	}
	
	public void rebuildPath()
	{
        synchronized(points) {
		// With no points, the previous path is left untouched.
		if (points.size() == 0) return;
		path.reset();
		// The first point starts the path, and each later point adds a straight segment.
		TouchPoint pt = (TouchPoint)points.get(0);
		path.moveTo(pt.getPosX(), pt.getPosY());
		int sz = points.size();
		for (int i=1; i<sz; i++) {
			pt = (TouchPoint)points.get(i);
			path.lineTo(pt.getPosX(), pt.getPosY());
		}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Sizes are stored when either width or height differs; a change in one dimension alone
		// updates both values.
		if (this.width != w || this.height != h) {
			this.width = w;
			this.height = h;
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	
	
}
