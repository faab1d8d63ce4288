/*
 * Collects finger strokes drawn over the shared desktop image, shows them while they are drawn and
 * hands finished strokes to RemoteOperationThread for sending. Each touch is kept twice: in view
 * pixels in path for display, and scaled to remote screen units in points. ACTION_UP queues points
 * in strokes, copies path into savedPath and starts a send thread that waits 500 ms. A stroke
 * begun within that wait interrupts the thread, so several strokes go out in one send. onDraw
 * clips both paths to the visible part of the image and sizes the pen from the current zoom.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import jp.co.weltavio.rdc.DesktopImageView;
import jp.co.weltavio.rdc.ScreenShareClient;

public class DrawingView extends View {

    /**
     * Stroke in progress, in view pixels; RemoteOperationThread resets it once its wait has
     * passed.
     */
    Path path = null;
    /**
     * Points of the current stroke in remote screen units, started afresh by each ACTION_DOWN
     * inside the image.
     */
    protected ArrayList points;
    Bitmap bitmap = null;
    protected Canvas canvas;
    private Paint paint;
    /**
     * Finished point lists waiting to be sent; RemoteOperationThread copies and clears this list
     * on the UI thread.
     */
    protected ArrayList strokes;
    /**
     * Copy of the last finished stroke, still drawn after path is reset, until resetSavedPath or
     * clearAll replaces it.
     */
    Path savedPath;
    /**
     * Bounding box of every point touched since the last clearAll; null while nothing has been
     * drawn.
     */
    protected Rect dirtyRect;
    final HandwritingFragment owner;
    /**
     * View size from onSizeChanged; it stays 0 until the first layout, and prepareBitmap does
     * nothing while it is 0.
     */
    int width = 0;
    int height = 0;
    private ScreenShareClient desktop = null;

    public DrawingView(HandwritingFragment owner, Context context) {
        super(context);
        this.owner = owner;
        // The pointer controller supplies the image view, its visible area and the view-to-screen
        // mapping used below.
        this.desktop = owner.shurikenState.owner.pointerController;
        paint = new Paint();
        ShurikenActivity a = (ShurikenActivity) owner.getActivity();
        paint.setColor(Color.argb(255, 0, 0, 0));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(a.textVisibility);

        // Replaces the black set above, so the activity's textColor is the starting pen colour.
        paint.setColor(((ShurikenActivity) owner.getActivity()).textColor);

        path = new Path();
        savedPath = new Path();
        path.reset();
        savedPath.reset();

        strokes = new ArrayList();
        dirtyRect = null;
    }

    // Clears the last sent stroke and redraws
    void resetSavedPath(String message) {
        // Drops the kept stroke; invalidate makes onDraw run again without it.
        savedPath.reset();
        invalidate();
    }

    public void prepareBitmap() {
        int bmpWidth = (int) desktop.imageView.getBitmapWidth();
        int bmpHeight = (int) desktop.imageView.getBitmapHeight();

        // Nothing can be sized until both the desktop image and this view have a non-zero size;
        // canvas then stays null.
        if (bmpWidth == 0 || bmpHeight == 0 || width == 0 || height == 0) {
            return;
        }

        // An existing bitmap is kept when its size equals the source image's; otherwise it is
        // recycled before a new one is made.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            if (this.bitmap.getWidth() == bmpWidth && this.bitmap.getHeight() == bmpHeight) {
                return;
            }
            this.bitmap.recycle();
            this.bitmap = null;
            Log.d("SHURIKEN", "bmp recycle setBitmap");
        }

        Log.d("SHURIKEN", "bmp create setBitmap");

        int resizeWidth = width;
        int resizeHeight = height;

        // The smaller ratio wins, so the result fits in both directions: a 1080x1920 view and a
        // 1920x1080 image give 0.5625 and 1.78, so the height becomes (int)(1080 * 0.5625) = 607
        // and the bitmap is 1080x607.
        float widthRatio = (float) resizeWidth / (float) bmpWidth;
        float heightRatio = (float) resizeHeight / (float) bmpHeight;
        if (widthRatio > heightRatio) {
            resizeWidth = (int) (bmpWidth * heightRatio);
        }
        else {
            resizeHeight = (int) (bmpHeight * widthRatio);
        }
        try {
            this.bitmap = Bitmap.createBitmap(resizeWidth, resizeHeight, Bitmap.Config.RGB_565);
        }
        catch (OutOfMemoryError e) {
            // On low memory, one garbage collection is requested and creation is tried once more;
            // a second failure goes to the caller.
            System.gc();
            this.bitmap = Bitmap.createBitmap(resizeWidth, resizeHeight, Bitmap.Config.RGB_565);
        }
        canvas = new Canvas(this.bitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!owner.resumed) {
            return;
        }
        ShurikenActivity a = (ShurikenActivity) owner.getActivity();

        DesktopImageView giv = desktop.imageView;

        RectF bmpRect = giv.visibleRect;

        // Finds where the image lies in this view: visibleRect.left of -40.7 truncates to -40, so
        // the image starts at x 40; a 1000 px bitmap at scale 0.5 ends at 540, then is clamped to
        // a 480 px view.
        float left = ((int) bmpRect.left) * -1;
        float top = ((int) bmpRect.top) * -1;
        float right = (giv.getBitmapWidth() * giv.scale) + left;
        float bottom = (giv.getBitmapHeight() * giv.scale) + top;
        if (left < 0) {
            left = 0;
        }
        if (top < 0) {
            top = 0;
        }
        if (right > width) {
            right = width;
        }
        if (bottom > height) {
            bottom = height;
        }
        // Pen width is the zoom times the smaller view-to-remote ratio: 1080 over screenWidth 1920
        // gives 0.5625 and 1920 over penStyle 1080 gives 1.78, so zoom 2 and textVisibility 8 give
        // 2 * 0.5625 * 8 = 9.
        float widthRatio = (float) giv.viewWidth / (float) a.screenWidth;
        float heightRatio = (float) giv.viewHeight / (float) a.penStyle;
        float scale = (widthRatio < heightRatio) ? widthRatio : heightRatio;
        // Tool 3 takes its width from toolVisibility, the value SelectionClickListener stores;
        // every other tool uses textVisibility.
        if (a.selectedTool != 3) {
            paint.setStrokeWidth(giv.getZoomLevel() * (scale * a.textVisibility));
        }
        else {
            paint.setStrokeWidth(giv.getZoomLevel() * (scale * a.toolVisibility));
        }

        canvas.clipRect(left, top, right, bottom);
        canvas.drawPath(path, paint);

        if (savedPath != null) {
            canvas.drawPath(savedPath, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed and ignored unless the operation state is CONTROLABLE.
        if (owner.shurikenState.owner.operationState != ControlState.CONTROLABLE) {
            return true;
        }
        // Returning false lets other views handle the touch when a host version is known and the
        // connection is down.
        if (!((ShurikenActivity) owner.getActivity()).isHostVersionEmpty() && owner.shurikenState.owner.isDisconnected()) {
            return false;
        }
        if (ScreenMenuManager.isScreenMenuShown()) {
            return true;
        }
        ShurikenActivity a = (ShurikenActivity) owner.getActivity();

        // Tool 9 hands the touch to the pointer controller instead of drawing.
        if (a.selectedTool == 9) {
            desktop.onTouchEvent(event);
            return true;
        }

        RectF bmpRect = desktop.imageView.visibleRect;
        float left = ((int) bmpRect.left) * -1;
        float top = ((int) bmpRect.top) * -1;

        float originalImageWidth = desktop.getImageWidth();
        float originalImageHeight = desktop.getImageHeight();
        // Converts image pixels to remote screen units: with screenWidth 1920 and an image 960
        // wide, horizontal is 2, so a touch at x 240 on an image starting at 40 becomes (240 - 40)
        // * 2 = 400.
        float vertical = (float) a.penStyle / originalImageHeight;
        float horizontal = (float) a.screenWidth / originalImageWidth;

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The bitmap is prepared on the first touch after construction or after clearAll.
                if (canvas == null) {
                    prepareBitmap();
                }
                // Reset first, so a touch that starts outside the image makes the following MOVE
                // and UP events do nothing.
                drawing = false;
                int imgWidth = (int) desktop.getImageWidth();
                int imgHeight = (int) desktop.getImageHeight();
                int x = (int) desktop.toScreenX(event.getX());
                int y = (int) desktop.toScreenY(event.getY());
                // Outside image
                if (x < 0 || imgWidth < x || y < 0 || imgHeight < y) {
                    // do nothing on first point of image
                }
                else {
                    drawing = true;
                    // A send still in its wait is interrupted and returns without sending; its
                    // strokes stay queued and go out with the next thread.
                    if (drawThread != null) {
                        drawThread.interrupt();
                    }
                    path.moveTo((int) (event.getX()), (int) (event.getY()));
                    points = new ArrayList();
                    Point point = new Point();

                    point.x = (int) ((event.getX() - left) * horizontal);
                    point.y = (int) ((event.getY() - top) * vertical);

                    points.add(point);

                    expandDirty((int) (event.getX()), (int) (event.getY()));

                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!drawing) {
                    break;
                }

                if (a.selectedTool != 3) {
                    paint.setColor(a.textColor);
                }
                else {
                    paint.setColor(HandwritingFragment.overlayColor);
                }

                Point point;
                // Batched historical samples are replayed in order, then the current point is
                // added.
                int count = event.getHistorySize();
                for (int i = 0; i < count; i++) {
                    point = new Point();
                    path.lineTo((int) (event.getHistoricalX(i)), (int) (event.getHistoricalY(i)));
                    point.x = (int) ((event.getHistoricalX(i) - left) * horizontal);
                    point.y = (int) ((event.getHistoricalY(i) - top) * vertical);

                    points.add(point);
                    expandDirty((int) (event.getHistoricalX(i)), (int) (event.getHistoricalY(i)));
                }
                Point p = new Point();
                path.lineTo((int) (event.getX()), (int) (event.getY()));

                p.x = (int) ((event.getX() - left) * horizontal);
                p.y = (int) ((event.getY() - top) * vertical);

                if (points == null) {
                    points = new ArrayList();
                }
                points.add(p);
                expandDirty((int) (event.getX()), (int) (event.getY()));
                // Draws into the off-screen bitmap; invalidate then redraws the view, where onDraw
                // draws path itself.
                canvas.drawPath(path, paint);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!drawing) {
                    break;
                }

                if (a.selectedTool != 3) {
                    paint.setColor(a.textColor);
                }
                else {
                    paint.setColor(HandwritingFragment.overlayColor);
                }

                point = new Point();

                path.lineTo((int) (event.getX()), (int) (event.getY()));
                point.x = (int) ((event.getX() - left) * horizontal);
                point.y = (int) ((event.getY() - top) * vertical);

                points.add(point);
                expandDirty((int) (event.getX()), (int) (event.getY()));

                canvas.drawPath(path, paint);
                invalidate();

                strokes.add(points);
                // savedPath keeps the finished stroke visible after the send thread resets path.
                savedPath = new Path(path);
                // The reference is kept so that the next ACTION_DOWN can interrupt this thread
                // during its wait.
                drawThread = new RemoteOperationThread(this);
                drawThread.start();
                break;
        }
        // Other actions, such as cancel, are consumed without any change.
        return true;
    }

    public void clearAll() {
        path = new Path();
        savedPath = new Path();
        strokes.clear();
        dirtyRect = null;
        // A live bitmap is recycled and canvas set to null, so the next ACTION_DOWN prepares a new
        // one.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
            canvas = null;
            Log.d("SHURIKEN", "bmp recycle clearAll");
        }
        invalidate();
    }

    /**
     * Set by each ACTION_DOWN to whether it landed inside the image; MOVE and UP are ignored while
     * it is false.
     */
    private boolean drawing = false;
    private Thread drawThread = null;

    /**
     * Grows the bounding box: after (10,20) it spans 10,20 to 10,20, and then (5,30) moves left to
     * 5 and bottom to 30.
     */
    private void expandDirty(int x, int y) {
        if (dirtyRect == null) {
            dirtyRect = new Rect(x, y, x, y);
        }
        if (x < dirtyRect.left) {
            dirtyRect.left = x;
        }
        if (x > dirtyRect.right) {
            dirtyRect.right = x;
        }
        if (y < dirtyRect.top) {
            dirtyRect.top = y;
        }
        if (y > dirtyRect.bottom) {
            dirtyRect.bottom = y;
        }
    }

    /**
     * Starts a StrokeEndThread only while the fragment is resumed and its ShurikenActivity reports
     * a login.
     */
    public void requestRefresh() {
        if (!owner.resumed) {
            return;
        }
        FragmentActivity activity = owner.getActivity();
        if (activity != null && activity instanceof ShurikenActivity) {
            if (!((ShurikenActivity) activity).isLoggedIn()) {
                return;
            }

            StrokeEndThread sye = new StrokeEndThread(this);
            sye.start();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The stored size feeds the fit in prepareBitmap and the clamp in onDraw.
        if (width != w || height != h) {
            width = w;
            height = h;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
