/*
 * Decodes an image file reduced by an integer sample size, so that its longer side comes near the
 * limit set by setMaxSize. It also maps a FileType's ordinal to an icon drawable. decodeScaled
 * reads the limits that setMaxSize stores, so setMaxSize must be called first.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import common.helper.ui.util.ViewHelper;
import jp.co.welrirel.displaysystem.shurikenint.R;

public class ThumbnailLoader {
    private int width;
    private int height;

    public ThumbnailLoader(Context context)
    {
    }

    public Bitmap decodeScaled(String tmpfile)
    {
        Bitmap b = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // The first pass reads only the bounds into outWidth and outHeight, without decoding
        // pixels.
        opt.inJustDecodeBounds = true;
        
        b = BitmapFactory.decodeFile(tmpfile, opt);

        Log.d("SHURIKEN", "path " + tmpfile);
        // The longer side is compared with its own limit; a square image is checked by its height.
        // For example, 4000x3000 with a maximum width of 1000 gives inSampleSize 4.
        if(opt.outWidth > opt.outHeight ) { // Not Portrait
            if (opt.outWidth > width) {
                // Integer division rounds down, so 2500 over 1000 gives 2, and the decoded width
                // can stay above the limit.
                opt.inSampleSize = opt.outWidth / width;
            }
        }else {
            if (opt.outHeight > height) {
                opt.inSampleSize = opt.outHeight / height;
            }
        }
        opt.inJustDecodeBounds = false;
        Log.d("SHURIKEN", ViewHelper.startBuilder("opt.size=").append(opt.outWidth).append(" x ").append(opt.outHeight).toString());
        Log.d("SHURIKEN", "opt.inSampleSize:" + opt.inSampleSize);
        // The second pass decodes pixels with the chosen sample size; null means the file could
        // not be decoded.
        b = BitmapFactory.decodeFile(tmpfile, opt);
        if(b == null) {
            return null;
        }
        Log.d("SHURIKEN", ViewHelper.startBuilder("bmp.size=").append(b.getWidth()).append(" x ").append(b.getHeight()).toString());
        if(b.getWidth() == -1) {
            return null;
        }
        return b;
    }

    public static int iconResourceFor(FileType ft)
    {
        int id = 0;
        // Ordinals 0, 10 and anything above 17 get the unknown icon, while ordinals 14 to 16 share
        // one icon.
        switch(ft.ordinal())
        {
        case 1:
            id = R.drawable.fileicon_jpeg;
            break;
        case 2:
            id = R.drawable.fileicon_png;
            break;
        case 3:
            id = R.drawable.fileicon_tiff;
            break;
        case 4:
            id = R.drawable.fileicon_pdf;
            break;
        case 5:
            id = R.drawable.fileicon_xls;
            break;
        case 6:
            id = R.drawable.fileicon_doc;
            break;
        case 7:
            id = R.drawable.fileicon_ppt;
            break;
        case 8:
            id = R.drawable.fileicon_txt;
            break;
        case 9:
            id = R.drawable.fileicon_mp3;
            break;
        case 11:
            id = R.drawable.fileicon_wav;
            break;
        case 12:
            id = R.drawable.fileicon_mpeg;
            break;
        case 13:
            id = R.drawable.fileicon_mov;
            break;
        case 14:
        case 15:
        case 16:
            id = R.drawable.fileicon_sws;
            break;
        case 17:
            id = R.drawable.fileicon_zip;
            break;
        default:
            id = R.drawable.fileicon_unknown;
            break;
        }
        return id;
    }

    /**
     * Sets the maximum size used to choose the sample size.
     * @param width maximum width
     * @param height maximum height
     */
    public void setMaxSize(int width, int height) {
        this.width = width;
        this.height =height;
    }
}
