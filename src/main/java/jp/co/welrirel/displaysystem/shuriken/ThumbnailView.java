/*
 * Image view that draws one bitmap through its image matrix, fitted and centered in the view, with
 * a zoom range from the fit scale up to four times it. Loading a path reads the file type from the
 * last path segment and decodes a scaled copy through a ThumbnailLoader sized to the view. It then
 * hands the result to setBitmap; loadImageWithOrientation first applies the EXIF orientation.
 * setViewSize and setBitmap both rebuild the fit matrix and recompute imageRect, the scaled image
 * bounds. Touches go to a ThumbnailTouchListener created in the constructor.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.util.Locale;

import jp.co.welrirel.displaysystem.shurikenint.R;

public class ThumbnailView extends ImageView  {

    /**
     * The bitmap being shown, or null when none is set. clearBitmap recycles it, so a bitmap
     * passed to setBitmap must not be used again after it is replaced.
     */
    Bitmap bitmap;

    /**
     * view size
     */
    int viewWidth, viewHeight;

    /**
     * scale
     */
    float minScale = 1.0f;
    /**
     * Both defaults are replaced whenever a bitmap is fitted: minScale becomes the fit scale, and
     * maxScale becomes four times that.
     */
    float maxScale = 4.0f;

    /**
     * current image bound(left,right,top,bottom)
     */
    RectF imageRect = new RectF();


    boolean fitOnResize = true;

    /**
     * touch listener
     */
    ThumbnailTouchListener touchListener;

    public ShurikenCallback listener;
    /**
     * Decodes images down to the maximum size given through setMaxSize.
     */
    private ThumbnailLoader bitmapCache;

    /**
     * set curent image bound
     */
    final void updateBounds() {
        // Needs a bitmap to be set. If the scaled width exceeds the view, bounds run from 0 to the
        // scaled width; otherwise left is the scaled width minus the view width, which is zero or
        // negative. Example: a 400-wide bitmap at scale 2 in a 600-wide view gives 0 to 800; at
        // scale 1 it gives -200 to 600. Height follows the same rule.
        float scale = getScale();
        Log.d("SHURIKEN", "scale:" + scale);

        if (bitmap.getWidth() * scale > viewWidth) {
            //先にscaleした幅のほうがviewWidthより大きい場合is 0
            imageRect.left = 0;
            imageRect.right = bitmap.getWidth() * scale;
        } else {
            imageRect.left = bitmap.getWidth() * scale - viewWidth;
            imageRect.right = viewWidth;
        }
        if (bitmap.getHeight() * scale > viewHeight) {
            //先にscaleした高さのほうがviewHeightより大きい場合is0
            imageRect.top = 0;
            imageRect.bottom = bitmap.getHeight() * scale;
        } else {
            imageRect.top = bitmap.getHeight() * scale - viewHeight;
            imageRect.bottom = viewHeight;
        }
    }

    /**
     * get node scale from matrix
     * @return scale
     */
    final float getScale() {

        // Reads the X scale of the image matrix. The bitmap is dereferenced for logging, so one
        // must be set.
        float scale;
        float[] values = new float[9];

        getImageMatrix().getValues(values);
        scale = values[Matrix.MSCALE_X];
        Log.d("SHURIKEN", "scale:" + scale);
        Log.d("SHURIKEN", "imgImage.getWidth:" + viewWidth);
        Log.d("SHURIKEN", "thumbnail.getWidth:" + bitmap.getWidth());
        //初回のみscaleを決めて返す
        if (scale == 0) {
            int dimension = 0;
            int image = 0;
            // With no scale in the matrix, fit by the longer view side. Example: a 1080x1920 view
            // is portrait, so scale = 1920 / bitmap height; a bitmap 960 high gives 2.0.
            if (viewWidth > viewHeight) {
                //横長.
                dimension = viewWidth;
                image = bitmap.getWidth();
            } else {
                //縦長.
                dimension = viewHeight;
                image = bitmap.getHeight();
            }
            scale = (float) dimension / image;
        }
        return scale;
    }

    /**
     * methods for layout
     * @param context
     * @param attrs
     */
    public ThumbnailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbnailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // MATRIX scale type makes the view draw through the image matrix, which the fitting code
        // sets and getScale reads back.
        this.setScaleType(ScaleType.MATRIX);
        touchListener = new ThumbnailTouchListener(this);
        setOnTouchListener(touchListener);
        bitmapCache = new ThumbnailLoader(context);
    }

    /**
     * discard image information
     */
    public void clearBitmap() {
        // The drawable is dropped before recycling, so the view is not left holding a recycled
        // bitmap.
        this.setImageBitmap(null);
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Identical sizes return early, so repeated layout passes do not reset the current zoom.
     */
    public void setViewSize(int newWidth, int newHeight) {
        if(newWidth == viewWidth && newHeight == viewHeight) {
            return;
        }
        viewWidth = newWidth;
        viewHeight = newHeight;

        // The loader limit is updated even with no bitmap shown, so the next decode targets the
        // new size.
        bitmapCache.setMaxSize(newWidth, newHeight);

        if (bitmap == null) return;


        float xscale = (float) viewWidth / bitmap.getWidth();
        float yscale = (float) viewHeight / bitmap.getHeight();
        float scale = xscale;

        // The fit scale is the smaller ratio, so the whole image fits. Example: a 1000x800 view
        // and a 500x500 bitmap give xscale 2 and yscale 1.6, so scale is 1.6 and maxScale is 6.4.
        if (xscale > yscale) {
            scale = yscale;
        }
        //最小scaleを更新
        minScale = scale;
        //最大scaleを更新
        maxScale = minScale * 4;

        //表示位置の中心化
        Matrix matrix = new Matrix();
        matrix.postScale(minScale, minScale);
        // Centers along the axis with spare room. In the example the image is 800 wide in a
        // 1000-wide view, so it shifts right by 100.
        if (xscale > yscale) {
            matrix.postTranslate((viewWidth - bitmap.getWidth() * scale) / 2, 0);
        } else {
            matrix.postTranslate(0, (viewHeight - bitmap.getHeight() * scale) / 2);
        }
        setImageMatrix(matrix);

        updateBounds();
    }

    /**
     * Replaces the shown bitmap, recycling the old one first; a null argument leaves the view
     * empty. If viewWidth and viewHeight are still 0, the fit scale comes out as 0; the load
     * methods set a display-sized view first to prevent that.
     */
    public void setBitmap(Bitmap bitmap) {
        clearBitmap();
        if (bitmap == null) return;
        this.bitmap = bitmap;

        //適正なscaleを計算
        float xscale = (float) viewWidth / this.bitmap.getWidth();
        float yscale = (float) viewHeight / this.bitmap.getHeight();
        float scale = xscale;

        if (xscale > yscale) {
            scale = yscale;
        }

        //最少scaleを更新
        minScale = scale;
        //最大scaleを更新
        maxScale = minScale * 4;

        //表示位置の中心化
        Matrix matrix = new Matrix();
        matrix.postScale(minScale, minScale);

        if (xscale > yscale) {
            matrix.postTranslate((viewWidth - this.bitmap.getWidth() * scale) / 2, 0);
        } else {
            matrix.postTranslate(0, (viewHeight - this.bitmap.getHeight() * scale) / 2);
        }

        setImageMatrix(matrix);

        setImageBitmap(bitmap);

        // Runs after the new matrix is set, so getScale reads the new fit scale.
        updateBounds();
    }

    /**
     * Returns false after a toast when the path has no readable last segment or a JPEG or PNG
     * fails to decode. Other file types return false without a toast. ExifInterface may throw
     * IOException, which propagates to the caller.
     */
    public boolean loadImageWithOrientation(String path) throws IOException {
        // ファイル種別をストレージのパスから取得する
        String filename;
        try {
            // Locale.ENGLISH keeps the lowercasing independent of the device locale, so extension
            // matching does not change on, for example, Turkish devices.
            filename = Uri.parse(path).getLastPathSegment().toLowerCase(Locale.ENGLISH);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.downloads_error_can_not_read, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Before the first layout both sizes are 0, so the display size is used for decoding and
        // fitting.
        if (viewWidth == 0 && viewHeight == 0) {
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            setViewSize(point.x, point.y);
        }
        Bitmap bitmap = null;
        FileType ft = MimeTypes.getFileType(filename);
        if ((ft == FileType.JPEG) || (ft == FileType.PNG)) {
            bitmap = bitmapCache.decodeScaled(path);
            if (bitmap == null) {
                Toast.makeText(getContext(), R.string.downloads_error_can_not_read, Toast.LENGTH_SHORT).show();
            }
        }
        if (bitmap == null) return false;

        // The orientation is read from the file itself, since the decoded bitmap carries no EXIF
        // tag.
        ExifInterface ei = new ExifInterface(path);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix mtx = new Matrix();
        // ROTATE_180 is done by scaling both axes by -1, which equals a half turn. Values not
        // listed, such as undefined, leave the identity matrix.
        if (orientation != ExifInterface.ORIENTATION_NORMAL) {
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    mtx.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    mtx.postScale(-1, -1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    mtx.postRotate(270);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    mtx.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    mtx.postScale(1, -1);
                    break;
                // Transpose is a 90 degree rotation followed by a horizontal mirror.
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    mtx.postRotate(90);
                    mtx.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    mtx.postRotate(270);
                    mtx.postScale(-1, 1);
                    break;
            }
        }
        // Builds the upright copy. On OutOfMemoryError it requests a GC and tries once more; a
        // second failure propagates.
        try {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
        } catch (OutOfMemoryError e) {
            System.gc();
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
        }

        setBitmap(bitmap);

        return true;
    }

    public void resetTouchListener() {
        setOnTouchListener(touchListener);
    }

    /**
     * Same flow as loadImageWithOrientation but without EXIF handling; the zero-degree rotation
     * keeps the decoded orientation.
     */
    public boolean loadImage(String path) throws IOException {
        // ファイル種別をストレージのパスから取得する
        String filename;
        try {
            filename = Uri.parse(path).getLastPathSegment().toLowerCase(Locale.ENGLISH);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.downloads_error_can_not_read, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (viewWidth == 0 && viewHeight == 0) {
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            setViewSize(point.x, point.y);
        }
        Bitmap bitmap = null;
        FileType ft = MimeTypes.getFileType(filename);
        if ((ft == FileType.JPEG) || (ft == FileType.PNG)) {
            bitmap = bitmapCache.decodeScaled(path);
            if (bitmap == null) {
                Toast.makeText(getContext(), R.string.downloads_error_can_not_read, Toast.LENGTH_SHORT).show();
            }
        }
        if (bitmap == null) return false;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix mtx = new Matrix();
        mtx.postRotate(0);
        try {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
        } catch (OutOfMemoryError e) {
            System.gc();
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
        }
        setBitmap(bitmap);

        return true;
    }

    /**
     * 画像設定有無取得
     * @return 設定されていればtrue
     */
    public boolean hasBitmap() {
        return bitmap != null;
    }

    /**
     * 現在のscaleが最小scaleかどうか
     * @return 最小scaleであればtrue
     */
    public boolean isFitScale() {
        // The 0.01 margin absorbs float rounding, so a scale of 1.605 still counts as fitted when
        // minScale is 1.6.
        return getScale() <= minScale + 0.01f;
    }

    /**
     * layout再構築時にscaleを補正
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        //new viewsize（layout）
        setViewSize(w, h);
        // The view is refit on each layout size change; setViewSize returns early when the size is
        // unchanged.
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
