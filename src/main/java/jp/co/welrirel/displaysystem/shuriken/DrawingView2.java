/*
 * Shows a background bitmap with a transparent stroke layer on top. Both are drawn through
 * imageMatrix, which combines fitScale, zoom and the pixel offsets. When selectedTool is 9,
 * touches pan or pinch-zoom the image. Other tools build a path in view coordinates, which is
 * mapped back through inverseMatrix and drawn onto strokeBitmap in bitmap coordinates. A pen
 * stroke is written when the finger lifts; an eraser stroke is written on every move. setImage
 * must run before the first draw, because onDraw uses both bitmaps. saveImage flattens the two
 * layers into a JPEG file.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 撮影画像と描画を表示するビュー。
 * @see ShurikenActivity
 */
public class DrawingView2 extends View {
    
    /**
     * The host fragment's activity is cast to ShurikenActivity to read the current tool, colors
     * and widths.
     */
    final CaptureMemoFragment host;

    // 背景画像のビットマップ
    private Bitmap backgroundBitmap = null;
    // 手書き要素の重ね合わせ先であるビットマップ
    private Bitmap strokeBitmap = null;
    // 重ね合わせのためのキャンバス
    private Canvas bitmapCanvas;
    // 描画用のペイン
    private Paint paint;
    // 描画しているパス
    private Path path;

    // 縦幅と横幅
    int bitmapWidth, bitmapHeight;
    /**
     * These start as the display size read in the constructor and are replaced by the real view
     * size in onSizeChanged.
     */
    int viewWidth, viewHeight;


    // 表示位置のオフセット
    int offsetX = 0;
    /**
     * Offsets are in view pixels: the on-screen position of the bitmap's top-left corner.
     */
    int offsetY = 0;

    // 初期の画像をビューに合わせるための係数
    public float fitScale = 1.0f;

    // ズームのスケール
    public float zoom = 1.0f;

    // 座標を補正するための逆行列
    private Matrix inverseMatrix = new Matrix();

    // 画像の座標と拡大縮小を合わせるための行列
    private Matrix imageMatrix = new Matrix();

    // 消しゴムかどうかのフラグ
    private boolean erasing = false;

    // 選択された線の幅
    int strokeWidth = 0;

    // ジェスチャー用のオブジェクト
    ZoomScaleListener gestureHandler;

    /**
     * The reference point of a pan. It is set on ACTION_DOWN, advanced by whole pixels on each
     * move and cleared on ACTION_UP.
     */
    PointF lastPoint = null;
    
    @SuppressWarnings({ "deprecation" })
    public DrawingView2(CaptureMemoFragment _host, Context context) {
        super(context);

        host = _host;
        
        RectF bmpRect = new RectF();
        RectF viewRect = new RectF();

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        disp.getMetrics(metrics);
        viewWidth = metrics.widthPixels;
        viewHeight = metrics.heightPixels;

        paint = new Paint();
        setupPaint();

        ShurikenActivity act = (ShurikenActivity)host.getActivity();

        // erasing is still false here, so the initial width always comes from textVisibility.
        strokeWidth = erasing ? act.toolVisibility : act.textVisibility;

        paint.setColor(act.textColor);
        // The on-screen width is the bitmap-space width times zoom and fitScale. For example,
        // width 4 at fitScale 0.5 and zoom 2 draws 4 view pixels.
        paint.setStrokeWidth(strokeWidth * zoom * fitScale);

        path = new Path();
        gestureHandler = new ZoomScaleListener(this);
    }

    /**
     * 表示位置のオフセットが画像とビューの範囲に収まるように補正する。
     */
    private void clampOffset() {
        // cx and cy are the image's current size on screen. An image smaller than the view is kept
        // fully inside it. An image larger than the view must cover it with no gap.
        int cx = (int)(bitmapWidth * zoom * fitScale);
        int cy = (int)(bitmapHeight * zoom * fitScale);

        // x方向の補正
        if (cx == viewWidth) offsetX = 0;
        else if (cx < viewWidth) {
            if (offsetX < 0) offsetX = 0;
            if (offsetX + cx > viewWidth) offsetX = viewWidth - cx;
        }
        else if (cx > viewWidth) {
            if (offsetX > 0) offsetX = 0;
            // Example: a view 1080 wide and an image 2000 wide keep offsetX within -920 to 0, so
            // -1000 becomes -920.
            if (offsetX + cx < viewWidth) offsetX = viewWidth - cx;
        }

        // y方向の補正
        if (cy == viewHeight) offsetY = 0;
        else if (cy < viewHeight) {
            if (offsetY < 0) offsetY = 0;
            if (offsetY + cy > viewHeight) offsetY = viewHeight - cy;
        }
        else if (cy > viewHeight) {
            if (offsetY > 0) offsetY = 0;
            if (offsetY + cy < viewHeight) offsetY = viewHeight - cy;
        }
    }

    /**
     * 編集された画像にデータを保存する。
     * @param file 保存するディレクトリ
     * @return 保存されたファイルのパス
     */
    public String saveImage(File file) {

        Date date = new Date();
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name is the current time as yyyyMMddHHmmss. A clash adds "-1", "-2" and so on, and
        // after 9999 clashes the method gives up and returns "".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        String fileName = simpleDateFormat.format(date);
        boolean canwrite = file.canWrite();
        if (canwrite) {
            String path = "";
            File saveFile = null;
            saveFile = new File(file, fileName + ".jpg");
            int numbers = 0;
            while (saveFile.exists()) {
                numbers++;
                if (numbers > 9999) {
                    return "";
                }
                saveFile = new File(file, fileName + "-" + String.valueOf(numbers) + ".jpg");
            }

            Bitmap bitmap = null;
            
            try {
                // The composite has the possibly downscaled size from setImage. RGB_565 has no
                // alpha, so the stroke layer is flattened onto the background.
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
            }
            catch (OutOfMemoryError ignore) {
                // There is a single retry after a garbage collection; a second OutOfMemoryError
                // propagates to the caller.
                System.gc();
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
            }
            
            Canvas canvas = new Canvas(bitmap);
            // The background is drawn first and the strokes on top. Both bitmaps must still exist,
            // so setImage must have run and recycleBitmaps must not have run since.
            canvas.drawBitmap(backgroundBitmap, 0, 0, null);
            canvas.drawBitmap(strokeBitmap, 0, 0, null);

            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(saveFile,false);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();
                // The path is set only after compress and close succeed, so any exception makes
                // the method return "".
                path = saveFile.getPath();
            }
            catch(Exception e){}
            finally {
                if (outputStream != null) {
                    // This closes the stream when an exception skipped the close inside the try.
                    try { outputStream.close(); } catch (Exception ignore) {}
                }
            }
            if(bitmap != null) {
                // Only the temporary composite is freed; the view's own layers stay in use.
                bitmap.recycle();
            }
            return path;
        }
        else {
            return "";
        }
    }

    public void recycleBitmaps() {
        path = new Path();
        // The background is released, and the view redrawn, only when strokeBitmap was still live.
        if (strokeBitmap != null && !strokeBitmap.isRecycled()) {
            strokeBitmap.recycle();
            strokeBitmap = null;
            if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                backgroundBitmap.recycle();
                backgroundBitmap = null;
            }
            invalidate();
        }
    }

    /**
     * 画像の表示スケールを指定値で変更する。
     * @param newZoom 新しいズーム率
     */
    public void setZoom(float newZoom) {
        // The image's size at zoom 1, after the fit to the view.
        float cx = bitmapWidth * fitScale;
        float cy = bitmapHeight * fitScale;
        // Moves the offsets by half the size change so the zoom stays centred on the image.
        // Example: cx 1000 and a zoom from 1 to 2 lower offsetX by 500.
        offsetY += (int)((zoom - newZoom) * cy / 2);
        offsetX += (int)((zoom - newZoom) * cx / 2);
        clampOffset();
        imageMatrix = new Matrix();
        imageMatrix.postScale(fitScale * newZoom, fitScale * newZoom);
        imageMatrix.postTranslate(offsetX, offsetY);
        zoom = newZoom;
        inverseMatrix = new Matrix();
        // Maps view points to bitmap points as (x - offsetX) / (zoom * fitScale). Example: offsetX
        // 100, zoom 2 and fitScale 0.5 map view x 300 to bitmap x 200.
        inverseMatrix.postScale(1.0f / zoom / fitScale, 1.0f / zoom / fitScale);
        inverseMatrix.postTranslate((-offsetX) / zoom / fitScale, (-offsetY) / zoom / fitScale);
        // Keeps the on-screen pen width in step with the new scale.
        paint.setStrokeWidth(strokeWidth * zoom * fitScale);
        invalidate();
    }

    /**
     * 背景画像をビューに設定する、既存の手書き情報は捨てられる。
     * @param bitmap 背景画像
     */
    public void setImage(Bitmap bitmap) {

        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (strokeBitmap != null && !strokeBitmap.isRecycled()) {
            strokeBitmap.recycle();
            strokeBitmap = null;
        }

        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        float bitmapScale = 1.0f;

        // Caps both sides at 1028 pixels with scale = min(1028 / w, 1028 / h). Example: 4000x3000
        // gives 0.257, which becomes about 1028x771. Images already within the cap are not
        // enlarged.
        float dx = 1.0f * 1028 * bitmapScale / bitmapWidth;
        float dy = 1.0f * 1028 * bitmapScale / bitmapHeight;
        if (dx < dy) bitmapScale = dx;
        else bitmapScale = dy;
        
        if (bitmapScale < 1.0f) {
            // Multiplying the int fields by the float truncates toward zero.
            bitmapWidth *= bitmapScale;
            bitmapHeight *= bitmapScale;
            try {
                backgroundBitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
            }
            catch (OutOfMemoryError ignore) {
                System.gc();
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
                backgroundBitmap = bitmap;
            }
        }
        else {
            // An unscaled bitmap is kept as given, so the view later recycles it in setImage or
            // recycleBitmaps.
            backgroundBitmap = bitmap;
        }

        try {
            // ARGB_8888 keeps an alpha channel, so the eraser's CLEAR mode can leave transparent
            // holes showing the background.
            strokeBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        }
        catch (OutOfMemoryError ignore) {
            System.gc();
            strokeBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        }
        bitmapCanvas = new Canvas(strokeBitmap);
        // Starts the stroke layer fully transparent.
        bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

        // Refitting also resets zoom to 1 and the offsets to centred.
        fitToView();
    }

    public void setupPaint() {
        paint.setColor(Color.argb(255, 0, 0, 0));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 画像と描画をビューにあわせる。
     */
    public void fitToView() {
        // The guard covers the case where onSizeChanged fires before any image is set.
        if (backgroundBitmap == null) return;
        
        // fitScale is the smaller of the two ratios, so the whole image fits, and the offsets
        // centre it. Example: a 1080x1920 view and a 1028x771 bitmap give fitScale about 1.05,
        // offsetX 0 and offsetY about 555.
        float dx = 1.0f * viewWidth / bitmapWidth;
        float dy = 1.0f * viewHeight / bitmapHeight;

        if (dx < dy) fitScale = dx;
        else fitScale = dy;

        offsetX = (int) ((viewWidth - bitmapWidth * fitScale)/2.0f);
        offsetY = (int) ((viewHeight - bitmapHeight * fitScale)/2.0f);

        imageMatrix = new Matrix();
        imageMatrix.postScale(fitScale, fitScale);
        imageMatrix.postTranslate(offsetX, offsetY);

        zoom = 1.0f;
        inverseMatrix = new Matrix();
        inverseMatrix.postScale(1.0f / zoom / fitScale, 1.0f / zoom / fitScale);
        inverseMatrix.postTranslate((-offsetX) / zoom / fitScale, (-offsetY) / zoom / fitScale);

        paint.setStrokeWidth(strokeWidth * zoom * fitScale);

        invalidate();

        // Zoom is limited to 1 to 4 times the fitted size.
        gestureHandler.setScaleRange(1.0f, 4.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(backgroundBitmap, imageMatrix, null);
        canvas.drawBitmap(strokeBitmap, imageMatrix, null);
        
        // A pen stroke in progress is drawn live in view coordinates, clipped to the image's
        // screen rectangle. An eraser stroke is skipped here because it is already applied to
        // strokeBitmap on each move.
        if (erasing == false) {
            paint.setStrokeWidth(strokeWidth * zoom * fitScale);
            canvas.clipRect(offsetX, offsetY, offsetX + bitmapWidth * zoom * fitScale, offsetY + bitmapHeight * zoom * fitScale);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Refits when the width or the height differs from the stored size.
        if (viewWidth != w || viewHeight != h) {
            viewWidth = w;
            viewHeight = h;
            fitToView();
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ShurikenActivity act = (ShurikenActivity)host.getActivity();
        // With tool 9, two-finger events go only to the gesture handler for pinch zoom.
        if (act.selectedTool == 9) {
            if (event.getPointerCount() == 2) {
                gestureHandler.onTouchEvent(event);
                return true;
            }
        }
        
        PointF point = new PointF(event.getX(), event.getY());

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (act.selectedTool == 9) {
                lastPoint = point;
            }
            else {
                // Tools 0 to 2 draw with textColor and textVisibility, the fields
                // ColorSelectListener fills for every pen. Any other tool except 9 erases with
                // CLEAR at toolVisibility width.
                if (0 <= act.selectedTool && act.selectedTool < 3) {
                    strokeWidth = act.textVisibility;
                    erasing = false;
                    // A fresh Paint for each stroke keeps the eraser's xfermode from carrying over
                    // to a pen stroke.
                    paint = new Paint();
                    setupPaint();
                    paint.setColor(act.textColor);
                    paint.setStrokeWidth(strokeWidth * zoom * fitScale);
                }
                else {
                    strokeWidth = act.toolVisibility;
                    erasing = true;
                    paint = new Paint();
                    setupPaint();
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    paint.setStrokeWidth(strokeWidth * zoom * fitScale);
                }

                // 保存するメモを更新
                act.setUnsavedMemo(true);

                path.reset();
                // The path starts in view coordinates and is converted only when it is written to
                // the bitmap.
                path.moveTo(event.getX(), event.getY());
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (act.selectedTool == 9) {
                // lastPoint comes from ACTION_DOWN. Only whole pixels are added to the int offsets;
                // the remainder is kept in lastPoint.
                float dx = point.x - lastPoint.x, dy = point.y - lastPoint.y;
                // Example: dx 3.7 moves the offset 3 pixels, and the 0.7 remainder counts toward
                // the next move.
                int moveX = (int) dx, moveY = (int) dy;
                offsetX += moveX;
                offsetY += moveY;
                clampOffset();
                imageMatrix = new Matrix();
                imageMatrix.postScale(fitScale * zoom, fitScale * zoom);
                imageMatrix.postTranslate(offsetX, offsetY);

                inverseMatrix = new Matrix();
                inverseMatrix.postScale(1.0f / zoom / fitScale, 1.0f / zoom/ fitScale);
                inverseMatrix.postTranslate((-offsetX) / zoom / fitScale, (-offsetY) / zoom/ fitScale);
                
                lastPoint = new PointF(lastPoint.x + moveX, lastPoint.y + moveY);
            }
            else {
                // Batched historical samples are added in order, so fast strokes follow every
                // intermediate point.
                int historySize = event.getHistorySize();
                if (historySize == 0) {
                    path.lineTo(event.getX(), event.getY());
                }
                else {
                    for (int i = 0; i < historySize; i++) {
                        path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    path.lineTo(event.getX(), event.getY());
                }

                if (erasing) {
                    Path tmpPath = new Path();
                    // The whole path so far is mapped into bitmap space and redrawn at
                    // bitmap-space width on each move, so erasing shows at once.
                    tmpPath.addPath(path, inverseMatrix);
                    paint.setStrokeWidth(strokeWidth);
                    bitmapCanvas.drawPath(tmpPath, paint);
                }
            }
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
            lastPoint = null;
            // A pan ends here without drawing anything.
            if (act.selectedTool == 9) return true;
        
            // Converts the finished pen path to bitmap coordinates, draws it at bitmap-space
            // width, then clears it for the next stroke.
            path.transform(inverseMatrix);
            paint.setStrokeWidth(strokeWidth);
            bitmapCanvas.drawPath(path, paint);
            path.reset();
            invalidate();
            break;
        }
        return true;
    }
}
