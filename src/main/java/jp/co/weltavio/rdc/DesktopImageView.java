/*
 * Shows a remote screen image inside an ImageView through an image matrix, and lets tiles be
 * painted into a private RGB_565 copy of that image. setBitmap or setBitmapSize creates the copy
 * and its canvas. computeFitMatrix finds the scale that fits the whole image in the view.
 * updateLimits derives, from the current matrix, the rectangle the view may pan over and the
 * rectangle now visible. zoomTo and clampTranslation change and bound the matrix, drawTile paints
 * into the copy, and strokes added with addStroke are overlaid in onDraw until a timer task
 * removes them; drawTile does nothing until a bitmap has been set.
 */
package jp.co.weltavio.rdc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.util.Timer;
import java.util.Vector;

/**
 * 画面を表示するクラス。<br>
 *
 */
public class DesktopImageView extends ImageView {

    /**
     * Private copy that tiles are painted into; setBitmap and setBitmapSize replace it and recycle
     * the old one.
     */
    Bitmap bitmap;
    /**
     * Draws into bitmap; it is null whenever there is no copy, which makes drawTile do nothing.
     */
    private Canvas canvas;
    /**
     * Fit-to-view matrix built by computeFitMatrix and restored by applyBaseMatrix.
     */
    private Matrix baseMatrix;
    /**
     * Bitmap size divided by view size, set in computeFitMatrix.
     */
    float widthRatio;
    float heightRatio;
    public int viewWidth = 0;
    public int viewHeight = 0;
    /**
     * Both constructors set this false; when it is true, onSizeChanged only fills in a width or
     * height that is still zero.
     */
    private boolean sizeFixed = false;
    /**
     * Current x scale of the image matrix, refreshed by updateLimits; computeFitMatrix resets it
     * to fitScale.
     */
    public float scale = 0.0F;
    /**
     * Scale at which the whole bitmap fits the view; it is zero until a bitmap is fitted and again
     * after setBitmap(null).
     */
    private float fitScale = 0.0F;
    boolean pending;
    private int sizeBytes;
    private int blockCount;
    private long frameTimeMs;
    private float fps;
    /**
     * Part of the scaled bitmap under the view, in scaled-bitmap pixels, with its origin at the
     * negated matrix translation.
     */
    public RectF visibleRect;
    /**
     * Bounds that visibleRect must stay inside; updateLimits computes them and clampTranslation
     * enforces them.
     */
    RectF limitRect;
    public boolean showStats;
    public ScaleListener scaleListener;
    /**
     * Its points are in bitmap coordinates and are mapped through the image matrix only when
     * drawn.
     */
    Path strokePath;
    /**
     * Strokes from addStroke; PathExpiryTask removes them on a timer thread, so onDraw iterates
     * over a clone.
     */
    Vector pendingPaths;
    /**
     * In stats mode, the previous tile's bitmap and target rectangle, kept so the next drawTile
     * can paint over that tile's red outline.
     */
    Bitmap overlayBitmap;
    Rect overlayRect;
    /**
     * Used by PathExpiryTask to post repaints; only the Context/Handler constructor or setHandler
     * sets it.
     */
    Handler handler;
    /**
     * Created as a daemon timer on the first addStroke and shared by later calls.
     */
    private Timer strokeTimer;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getBitmapWidth() {
        if ( bitmap == null ) {
            return 0.0F;
        }
        else {
            return bitmap.getWidth();
        }
    }

    public float getBitmapHeight() {
        if ( bitmap == null ) {
            return 0.0F;
        }
        else {
            return bitmap.getHeight();
        }
    }

    /**
     * Zoom relative to the fitted scale: fitScale 0.4 and scale 0.8 give 2.0; the result is zero
     * when no bitmap is fitted.
     */
    public float getZoomLevel() {
        if ( fitScale <= 0.0F ) {
            return 0.0F;
        }
        else {
            return scale / fitScale;
        }
    }

    protected void onDraw( Canvas canvas1 ) {
        Drawable drawable = getDrawable();
        if ( drawable instanceof BitmapDrawable ) {
            BitmapDrawable bitmapdrawable = (BitmapDrawable) drawable;
            bitmapdrawable.setCallback( null );
            Bitmap bitmap1 = bitmapdrawable.getBitmap();
            // setBitmap and setBitmapSize recycle the old bitmap while the drawable may still hold
            // it; drawing a recycled bitmap throws, so this frame is skipped.
            if ( bitmap1.isRecycled() ) {
                Log.d( "SHURIKEN", "invalid canvas" );
                return;
            }
        }
        super.onDraw( canvas1 );
        Paint paint = new Paint();
        paint.setColor( Color.argb( 128, 0, 0, 0 ) );
        paint.setStyle( android.graphics.Paint.Style.STROKE );
        paint.setStrokeCap( android.graphics.Paint.Cap.ROUND );
        paint.setStrokeWidth( 10F );
        Path path2 = strokePath;
        // Copies are transformed so that the stored paths stay in bitmap coordinates.
        Path path = new Path( path2 );
        path.transform( getImageMatrix() );
        canvas1.drawPath( path, paint );
        // A clone is iterated because the timer thread removes paths from the Vector while drawing
        // may be running.
        for ( Path path1 : (Vector<Path>) pendingPaths.clone() ) {
            path = new Path( path1 );
            path.transform( getImageMatrix() );
            canvas1.drawPath( path, paint );
        }
        // Frame time, fps and tile count go bottom left, scale top centre, visible rectangle top
        // right, and data size bottom right.
        if ( showStats ) {
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append( frameTimeMs );
            stringbuilder.append( "ms  " );
            stringbuilder.append( String.format( "%.2f fps", fps ) );
            stringbuilder.append( " " );
            stringbuilder.append( blockCount );
            stringbuilder.append( "bks" );
            drawLabel( canvas1, stringbuilder.toString(), 0.0F, viewHeight, 0xffff00ff );
            StringBuilder stringbuilder1 = new StringBuilder();
            stringbuilder1.append( "x" );
            stringbuilder1.append( scale );
            drawLabel( canvas1, stringbuilder1.toString(), viewWidth / 2, 12F, 0xff00ffff );
            Object args[] = new Object[ 4];
            args[ 0] = Integer.valueOf( (int) visibleRect.left );
            args[ 1] = Integer.valueOf( (int) visibleRect.top );
            args[ 2] = Integer.valueOf( (int) visibleRect.right );
            args[ 3] = Integer.valueOf( (int) visibleRect.bottom );
            drawLabel( canvas1, String.format( "vp(%4d,%4d)-(%4d,%4d)", args ), viewWidth - 150, 12F, -3355444 );
            StringBuilder stringbuilder2 = new StringBuilder();
            // Decimal kilobytes, so 25600 bytes shows as 25 KB.
            stringbuilder2.append( sizeBytes / 1000 );
            stringbuilder2.append( " KB" );
            drawLabel( canvas1, stringbuilder2.toString(), viewWidth - 50, viewHeight, -1 );
        }
    }

    protected void onSizeChanged( int i, int j, int k, int l ) {
        if ( !sizeFixed ) {
            viewWidth = i;
            viewHeight = j;
        }
        else {
            if ( viewWidth == 0 ) {
                viewWidth = i;
            }
            if ( viewHeight == 0 ) {
                viewHeight = j;
            }
        }
        // With a bitmap present, a resize refits the image and discards any zoom or pan.
        if ( bitmap != null ) {
            computeFitMatrix();
            updateLimits();
            applyBaseMatrix();
        }
        super.onSizeChanged( i, j, k, l );
    }

    public DesktopImageView( Context context, Handler handler1 ) {
        super( context );
        sizeFixed = false;
        showStats = false;
        scale = 0.0F;
        fitScale = 0.0F;
        pending = false;
        visibleRect = new RectF();
        limitRect = new RectF();
        strokePath = new Path();
        pendingPaths = new Vector();
        handler = handler1;
        setScaleType( android.widget.ImageView.ScaleType.MATRIX );
    }

    public DesktopImageView( Context context, AttributeSet attributeset ) {
        super( context, attributeset );
        sizeFixed = false;
        showStats = false;
        scale = 0.0F;
        fitScale = 0.0F;
        pending = false;
        visibleRect = new RectF();
        limitRect = new RectF();
        strokePath = new Path();
        pendingPaths = new Vector();
        setScaleType( android.widget.ImageView.ScaleType.MATRIX );
    }

    /**
     * Draws the text in black one pixel down and right as a shadow, then in the given colour at
     * the given baseline point.
     */
    private void drawLabel( Canvas canvas1, String s, float f, float f1, int i ) {
        Paint paint = new Paint();
        paint.setTextSize( 12F );
        paint.setColor( 0xff000000 );
        canvas1.drawText( s, f + 1.0F, f1 + 1.0F, paint );
        paint.setTypeface( Typeface.DEFAULT );
        paint.setColor( i );
        canvas1.drawText( s, f, f1, paint );
    }

    /**
     * Picks the smaller of the width and height ratios so the whole bitmap fits, then centres it
     * along the other axis. For an 800x480 view and a 1600x1200 bitmap the ratios are 0.5 and 0.4,
     * so fitScale is 0.4 and the 640-pixel-wide image is shifted right by (800-640)/2 = 80. It
     * also resets scale, notifies scaleListener, and needs a non-null bitmap.
     */
    private void computeFitMatrix() {
        baseMatrix = new Matrix();
        float f = (float) viewWidth / (float) bitmap.getWidth();
        float f1 = (float) viewHeight / (float) bitmap.getHeight();
        if ( f < f1 ) {
            f1 = f;
        }
        fitScale = f1;
        scale = f1;
        baseMatrix.postScale( fitScale, fitScale );
        // A larger width ratio means height limits the fit, so the spare room is horizontal;
        // otherwise the spare room is vertical.
        if ( f > f1 ) {
            baseMatrix.postTranslate( ( (float) viewWidth - (float) bitmap.getWidth() * scale ) / 2.0F, 0.0F );
        }
        else {
            baseMatrix.postTranslate( 0.0F, ( (float) viewHeight - (float) bitmap.getHeight() * scale ) / 2.0F );
        }
        widthRatio = (float) bitmap.getWidth() / (float) viewWidth;
        heightRatio = (float) bitmap.getHeight() / (float) viewHeight;
        if ( scaleListener != null ) {
            scaleListener.onScaleChanged( scale );
        }
    }

    /**
     * Reads only the translation of the matrix: a translation of (-200,-100) gives a view-sized
     * rectangle starting at (200,100) in scaled-bitmap pixels.
     */
    RectF mapVisibleRect( Matrix matrix ) {
        float values[] = new float[9];
        matrix.getValues( values );
        RectF rectf = new RectF();
        rectf.left = -values[2];
        rectf.top = -values[5];
        rectf.right = rectf.left + (float) viewWidth;
        rectf.bottom = rectf.top + (float) viewHeight;
        return rectf;
    }

    /**
     * Takes scale from the matrix, then works on each axis. If the scaled image is larger than the
     * view, the limit is the image itself, so panning stays inside it. Otherwise the limit runs
     * from scaled size minus view size to view size, letting the smaller image move anywhere
     * within the view: with a 640-wide image in an 800 view, left is -160 and right is 800, so the
     * visible left edge may range from -160 to 0.
     */
    void updateLimits() {
        float values[] = new float[9];
        getImageMatrix().getValues( values );
        scale = values[0];
        if ( (float) bitmap.getWidth() * scale > (float) viewWidth ) {
            limitRect.left = 0.0F;
            limitRect.right = (float) bitmap.getWidth() * scale;
        }
        else {
            limitRect.left = (float) bitmap.getWidth() * scale - (float) viewWidth;
            limitRect.right = viewWidth;
        }
        if ( (float) bitmap.getHeight() * scale > (float) viewHeight ) {
            limitRect.top = 0.0F;
            limitRect.bottom = (float) bitmap.getHeight() * scale;
        }
        else {
            limitRect.top = (float) bitmap.getHeight() * scale - (float) viewHeight;
            limitRect.bottom = viewHeight;
        }
        visibleRect = mapVisibleRect( getImageMatrix() );
    }

    /**
     * Sets the scale to f times fitScale while keeping the bitmap point under the view centre
     * fixed. With fitScale and scale both 0.4, translation 80, centre 400 and f 2, f1 is
     * (400-80)*2 = 640, the new x translation is 400 - 640*0.4/0.4 = -240 and the scale becomes
     * 0.8, so bitmap x 800 stays at view x 400. It does nothing without a bitmap, and the result
     * is clamped to the pan limits.
     */
    public void zoomTo( float f ) {
        if ( bitmap == null ) {
            return;
        }
        Matrix matrix = getImageMatrix();
        float values[] = new float[9];
        matrix.getValues( values );
        float f1 = ( (float) ( viewWidth / 2 ) - values[ 2] ) * f;
        float f2 = ( (float) ( viewHeight / 2 ) - values[ 5] ) * f;
        float f3 = fitScale;
        f2 = f2 * f3 / scale;
        Matrix matrix1 = new Matrix();
        matrix1.postScale( f * f3, f * f3 );
        matrix1.postTranslate( (float) ( viewWidth / 2 ) - f1 * f3 / scale, (float) ( viewHeight / 2 ) - f2 );
        setImageMatrix( matrix1 );
        updateLimits();
        clampTranslation();
    }

    /**
     * Resizes the backing bitmap to i by j, scaling the old contents into the new bitmap and
     * recycling the old one; an unchanged size does nothing. The zoom level is read before
     * computeFitMatrix resets scale so that it can be reapplied; with no earlier fit the base
     * matrix is used.
     */
    public void setBitmapSize( int i, int j ) {
        float f = 0.0F;
        Matrix matrix = getImageMatrix();
        if ( fitScale > 0.0F ) {
            f = scale / fitScale;
        }
        if ( bitmap == null || i != bitmap.getWidth() || j != bitmap.getHeight() ) {
            Bitmap bitmap1 = Bitmap.createBitmap( i, j, android.graphics.Bitmap.Config.RGB_565 );
            Canvas canvas1 = new Canvas( bitmap1 );

            if ( bitmap != null ) {
                Rect rect = new Rect( 0, 0, bitmap.getWidth(), bitmap.getHeight() );
                Rect rect1 = new Rect( 0, 0, i, j );
                canvas = null;
                canvas1.drawBitmap( bitmap, rect, rect1, null );
                bitmap.recycle();
                bitmap = null;
            }

            bitmap = bitmap1;
            canvas = canvas1;
            computeFitMatrix();
            setImageBitmap( bitmap );
            if ( f <= 0.0F ) {
                applyBaseMatrix();
            }
            else {
                Matrix matrix1 = new Matrix();
                float values[] = new float[9];
                matrix.getValues( values );
                float baseValues[] = new float[9];
                baseMatrix.getValues( baseValues );
                // The pan position becomes a fraction of the old pan range; limitRect still holds
                // the old bitmap's limits here because updateLimits has not run yet. A translation
                // of -400 over a range of 800 gives 0.5, and with a new scaled width of 2000 in an
                // 800 view the new translation is (800-2000)*0.5 = -600; a zero range gives 0.
                float f1 = Math.abs( values[ 2] );
                float f2 = Math.abs( values[ 5] );
                float f3 = limitRect.right - (float) viewWidth - limitRect.left;
                if ( f3 != 0.0F ) {
                    f1 /= f3;
                }
                else {
                    f1 = 0.0F;
                }
                f3 = limitRect.bottom - (float) viewHeight - limitRect.top;
                if ( f3 != 0.0F ) {
                    f3 = f2 / f3;
                }
                else {
                    f3 = 0.0F;
                }
                f2 = ( (float) viewWidth - (float) bitmap.getWidth() * fitScale * f ) * f1;
                f1 = ( (float) viewHeight - (float) bitmap.getHeight() * fitScale * f ) * f3;
                matrix1.postScale( fitScale * f, f * fitScale );
                matrix1.postTranslate( f2, f1 );
                setImageMatrix( matrix1 );
            }
            updateLimits();
        }
    }

    /**
     * Stores the counters for the stats overlay; fps comes from the frame interval, so 250 ms
     * gives 4 fps.
     */
    void updateStats( int i, int j, long l ) {
        blockCount = i;
        sizeBytes = j;
        frameTimeMs = l;
        fps = 1000F / (float) l;
    }

    /**
     * Replaces the backing bitmap with an RGB_565 copy of bitmap1 and then recycles bitmap1, so
     * the caller must not use it afterwards. A null argument only recycles the old copy and clears
     * canvas and fitScale. The previous zoom level and translation are kept unchanged; with no
     * earlier fit the base matrix is applied.
     */
    public void setBitmap( Bitmap bitmap1 ) {
        float f = 0.0F;
        Matrix matrix = getImageMatrix();
        if ( fitScale > 0.0F ) {
            f = scale / fitScale;
        }
        if ( bitmap != null ) {
            canvas = null;
            bitmap.recycle();
            bitmap = null;
        }
        if ( bitmap1 == null ) {
            canvas = null;
            fitScale = 0.0F;
            return;
        }
        try {
            bitmap = Bitmap.createBitmap( bitmap1.getWidth(), bitmap1.getHeight(), android.graphics.Bitmap.Config.RGB_565 );
        }
        catch ( OutOfMemoryError e ) {
            System.gc();
            bitmap = Bitmap.createBitmap( bitmap1.getWidth(), bitmap1.getHeight(), android.graphics.Bitmap.Config.RGB_565 );
        }
        canvas = new Canvas( bitmap );
        canvas.drawBitmap( bitmap1, 0.0F, 0.0F, new Paint() );
        computeFitMatrix();
        setImageBitmap( bitmap );
        if ( f <= 0.0F ) {
            applyBaseMatrix();
        }
        else {
            Matrix matrix1 = new Matrix();
            float values[] = new float[9];
            matrix.getValues( values );
            f *= fitScale;
            matrix1.postScale( f, f );
            matrix1.postTranslate( values[ 2], values[ 5] );
            setImageMatrix( matrix1 );
        }
        updateLimits();
        bitmap1.recycle();
    }

    /**
     * The stroke is drawn for 3 seconds and then removed by PathExpiryTask. All calls share one
     * Timer.
     */
    public void addStroke( Path path ) {
        // Path coordinates are bitmap coordinates; no repaint is requested here.
        pendingPaths.add( path );
        if ( strokeTimer == null ) {
            strokeTimer = new Timer( true );
        }
        strokeTimer.schedule( new PathExpiryTask( this, path ), 3000L );
    }

    /**
     * Maps the path into view coordinates and invalidates its bounds; with flag set, the area
     * grows by 10 pixels on each side to cover the 10-pixel stroke drawn in onDraw.
     */
    public void invalidatePath( Path path, boolean flag ) {
        float f;
        if ( flag ) {
            f = 10F;
        }
        else {
            f = 0.0F;
        }
        Path path1 = new Path( path );
        path1.transform( getImageMatrix() );
        RectF rectf = new RectF();
        path1.computeBounds( rectf, false );
        invalidate( (int) ( rectf.left - f ), (int) ( rectf.top - f ), (int) ( rectf.right + f ), (int) ( rectf.bottom + f ) );
    }

    public void setHandler( Handler handler1 ) {
        handler = handler1;
    }

    /**
     * Scales the tile bitmap into tile.rect on the backing canvas, and does nothing until a bitmap
     * exists. Without stats, the tile bitmap is recycled at once. In stats mode the previous tile
     * is first redrawn over its red outline, this tile is outlined 3 pixels inside its rectangle,
     * and its bitmap is kept for the next call, so only the latest tile carries an outline.
     */
    public void drawTile( TileBitmap tile ) {
        if ( canvas == null ) {
            return;
        }
        if ( tile.bitmap == null ) {
            return;
        }
        Rect rect = new Rect( 0, 0, tile.bitmap.getWidth(), tile.bitmap.getHeight() );
        Paint paint = new Paint();
        canvas.drawBitmap( tile.bitmap, rect, tile.rect, paint );
        if ( !showStats ) {
            tile.bitmap.recycle();
            return;
        }
        if ( overlayBitmap != null ) {
            rect = new Rect( 0, 0, overlayBitmap.getWidth(), overlayBitmap.getHeight() );
            paint = new Paint();
            canvas.drawBitmap( overlayBitmap, rect, overlayRect, paint );
            overlayBitmap.recycle();
            overlayBitmap = null;
        }
        paint = new Paint();
        paint.setColor( -65536 );
        paint.setStyle( android.graphics.Paint.Style.STROKE );
        rect = new Rect( tile.rect );
        rect.left += 3;
        rect.right -= 3;
        rect.top += 3;
        rect.bottom -= 3;
        canvas.drawRect( rect, paint );
        overlayRect = tile.rect;
        overlayBitmap = tile.bitmap;
    }

    /**
     * Shifts the current matrix in place just enough to bring the visible rectangle back inside
     * limitRect. If the visible left edge lies 30 pixels before the limit, f1 is -30, and
     * translating by -30 moves the view 30 pixels right across the image. Because the matrix is
     * modified in place, a repaint is requested explicitly.
     */
    public void clampTranslation() {
        Matrix matrix = getImageMatrix();
        RectF rectf = mapVisibleRect( matrix );
        if ( !limitRect.contains( rectf ) ) {
            float f = 0.0F;
            float f1 = 0.0F;
            if ( rectf.left < limitRect.left ) {
                f1 = rectf.left - limitRect.left;
            }
            else if ( rectf.right > limitRect.right ) {
                f1 = rectf.right - limitRect.right;
            }
            if ( rectf.top < limitRect.top ) {
                f = rectf.top - limitRect.top;
            }
            else if ( rectf.bottom > limitRect.bottom ) {
                f = rectf.bottom - limitRect.bottom;
            }
            matrix.postTranslate( f1, f );
            invalidate();
            visibleRect = mapVisibleRect( matrix );
        }
    }

    /**
     * Restores the fit-to-view matrix and refreshes the limits; it does nothing without a bitmap.
     */
    public void applyBaseMatrix() {
        if ( bitmap == null ) {
            return;
        }
        else {
            setImageMatrix( baseMatrix );
            updateLimits();
            return;
        }
    }
}
