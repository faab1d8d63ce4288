/*
 * Wraps two native routines that process RGB_565 bitmaps. changeBitmapLut copies the pixels into a
 * direct buffer, lets makeLutAuto modify that buffer in place, and copies the result into a new
 * bitmap of the same size. createPreviewBitmap checks a four-corner ROI and passes the source
 * pixels and corners to makePreviewImage. It then builds a bitmap at the size the native code
 * reports, and can centre it on a canvas of the requested size. Checking, allocation or copy
 * failures are logged and yield null. An OutOfMemoryError is rethrown after the buffers are
 * cleared, and a native allocation failure is turned into one.
 */
package jp.co.welrirel.bs.SbC;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import java.nio.ByteBuffer;

public class SbCPreview extends SbCObj {
    private static final String CLASS_NAME = "SbCPreview";

    static {
        // This repeats the load done in SbCObj. A second loadLibrary with the same name in the
        // same class loader has no further effect.
        System.loadLibrary("sbcnative");
    }

    /**
     * Reads src_width x src_height RGB_565 pixels from rgbBuffer and the eight corner coordinates,
     * and writes pixels into bmpbuf. outWidth and outHeight go in holding the requested size and
     * come back holding the produced size. The caller does not use the int return.
     */
    private native int makePreviewImage(int src_width, int src_height,
            ByteBuffer rgbBuffer,
            float[] fPointArray, int[] outWidth, int[] outHeight,
            ByteBuffer bmpbuf);

    /**
     * Works on dstbuffer in place, which changeBitmapLut relies on when it builds its output from
     * that same buffer. The caller does not use the int return.
     */
    private native int makeLutAuto(int dst_width, int dst_height,
            ByteBuffer dstbuffer, int proc_lv);

    /** Applies the native automatic LUT (proc_lv 0..2) to an RGB_565 bitmap. */
    public Bitmap changeBitmapLut(Bitmap src, int proc_lv) {
        // ret and str form one-way error state. Each later stage runs only while ret is true, so
        // str keeps the message of the first failed step, and that message is logged once at the
        // end before null is returned.
        String str = null;
        boolean ret = true;

        if (null == src) {
            ret = false;
            str = "changeBitmapLut: Bitmap is null";
        }

        if (ret) {
            if ((proc_lv > 2) || (proc_lv < 0)) {
                ret = false;
                str = "changeBitmapLut: param error: proclv=" + proc_lv;
            }
        }

        if (ret) {
            // getConfig returns null for internal formats outside Bitmap.Config. That case is
            // tested first, so the following RGB_565 comparison never has to print a null config.
            if (null == src.getConfig()) {
                ret = false;
                str = "changeBitmapLut: Bitmap Type Not Supported.";
            } else if (Bitmap.Config.RGB_565 != src.getConfig()) {
                ret = false;
                str = "changeBitmapLut: Bitmap Type Not Supported. :" + src.getConfig();
            }
        }

        if (ret) {
            int w = src.getWidth();
            int h = src.getHeight();
            // Both sides must be within 16..2048 inclusive. For example, 2048x16 passes, while
            // 15x100 and 2049x100 fail.
            ret = ((w <= 2048) && (w >= 16) && (h <= 2048) && (h >= 16));
            if (!ret) {
                str = "changeBitmapLut: Size Error:" + w + "x" + h;
            }
        }

        /* Copy the bitmap pixels into a direct buffer */
        ByteBuffer srcbuf = null;
        if (ret) {
            // rowBytes times height is the bitmap's full byte count, which is the space
            // copyPixelsToBuffer needs. For example, 640x480 RGB_565 gives 1280 * 480 = 614400
            // bytes.
            int rowBytes = src.getRowBytes();
            int heightBytes = src.getHeight();
            int inbufsize = rowBytes * heightBytes;
            try {
                srcbuf = ByteBuffer.allocateDirect(inbufsize);
            } catch (Exception e) {
                ret = false;
                str = "changeBitmapLut: allocateDirect Error.";
                logErrorWithThrowable(CLASS_NAME, "changeBitmapLut: buf alloc", e);
            } catch (OutOfMemoryError err) {
                Log.e(CLASS_NAME, "changeBitmapLut: Buffer OutOfMemory !!");

                throw err;
            }
            if (null != srcbuf) {
                try {
                    // The copy advances srcbuf's position to its end, which is why the position is
                    // reset to 0 before the processed pixels are read back.
                    src.copyPixelsToBuffer(srcbuf);
                } catch (Exception e) {
                    ret = false;
                    str = "changeBitmapLut: BufferCopy Error.";
                    logErrorWithThrowable(CLASS_NAME, "changeBitmapLut: inbuf copy", e);
                    srcbuf.clear();
                    srcbuf = null;
                }
            }
        }

        /* Native LUT processing, in place */
        try {
            if (ret) {
                // The native routine receives the width and height rather than rowBytes. It reads
                // and writes srcbuf itself, independent of the buffer's Java position.
                makeLutAuto(src.getWidth(), src.getHeight(), srcbuf, proc_lv);
            }
        } catch (Exception e) {
            ret = false;
            str = "changeBitmapLut: Native Error.";
            logErrorWithThrowable(CLASS_NAME, "changeBitmapLut: Native", e);
            srcbuf.clear();
            srcbuf = null;
        } catch (OutOfMemoryError err) {
            Log.e(CLASS_NAME, "changeBitmapLut: Native OutOfMemory !!");
            srcbuf.clear();

            throw err;
        }

        /* Build the output bitmap from the processed buffer */
        Bitmap bitmap = null;
        if (ret) {
            try {
                bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.RGB_565);
                // Without this rewind, copyPixelsFromBuffer would start at the end that
                // copyPixelsToBuffer left, and would find too few remaining bytes.
                srcbuf.position(0);
                bitmap.copyPixelsFromBuffer(srcbuf);
            } catch (Exception e) {
                ret = false;
                str = "changeBitmapLut: Output Buffer Copy Error.";
                logErrorWithThrowable(CLASS_NAME, "changeBitmapLut: outbuf copy", e);
                bitmap = null;
            } catch (OutOfMemoryError err) {
                Log.e(CLASS_NAME, "changeBitmapLut: Output Buffer OutOfMemory !!");
                srcbuf.clear();

                throw err;
            }
            // clear only resets position and limit. Dropping the reference is what lets the direct
            // memory be reclaimed.
            srcbuf.clear();
            srcbuf = null;
        }

        if (!ret) {
            Log.e(CLASS_NAME, str);

            return null;
        }

        return bitmap;
    }

    /**
     * Checks inputs in this order: nulls, config, source size 240..2048, destination size
     * 32..source size, and then corner geometry. It then runs the native warp. With padding the
     * result is exactly dst_width x dst_height; without padding it has the size the native code
     * reported.
     */
    private Bitmap createPreviewBitmap(Bitmap src, SbCRoi roi, int dst_width, int dst_height, boolean padding) {
        boolean ret = true;

        String str = null;

        if (null == src) {
            ret = false;
            str = "Bitmap is null";
        } else if (null == roi) {
            ret = false;
            str = "createSbCPreviewBitmap: roi is null";
        }
        if (ret) {
            if (null == src.getConfig()) {
                ret = false;
                str = "Bitmap Type Not Supported.";
            }
        }
        if (ret) {
            if (Bitmap.Config.RGB_565 != src.getConfig()) {
                ret = false;
                str = "Bitmap Type Not Supported. :" + src.getConfig();
            }
        }
        int sw = 0;
        int sh = 0;
        if (ret) {
            sw = src.getWidth();
            sh = src.getHeight();
            ret = ((sw <= 2048) && (sw >= 240) && (sh <= 2048) && (sh >= 240));
            if (!ret) {
                str = "createSbCPreviewBitmap: SrcSize Error:" + sw + "x" + sh;
            }
        }

        if (ret) {
            // The destination may not exceed the source in either dimension. For example, a
            // 640x480 source accepts widths 32..640 and heights 32..480.
            ret = ((dst_width <= sw) && (dst_width >= 32) && (dst_height <= sh) && (dst_height >= 32));
            if (!ret) {
                str = "createSbCPreviewBitmap: DstSize Error:" + dst_width + "x" + dst_height + " (SrcSize:" + sw + "x" + sh + ")";
            }
        }

        int nRetCode = 0;

        if (ret) {
            float x0 = roi.x0;
            float y0 = roi.y0;
            float x1 = roi.x1;
            float y1 = roi.y1;
            float x2 = roi.x2;
            float y2 = roi.y2;
            float x3 = roi.x3;
            float y3 = roi.y3;

            /* Corners must lie on the canvas, be apart from each other and keep their order */
            do {
                // ax0/ay0 through ax3/ay3 are the four edge vectors between consecutive corners in
                // the order 0-1-2-3-0. dx02/dy02 and dx13/dy13 are the two diagonals.
                float ax0 = x0 - x1;
                float ay0 = y0 - y1;
                float ax1 = x1 - x2;
                float ay1 = y1 - y2;
                float ax2 = x2 - x3;
                float ay2 = y2 - y3;
                float ax3 = x3 - x0;
                float ay3 = y3 - y0;
                float dx02 = x0 - x2;
                float dy02 = y0 - y2;
                float dx13 = x1 - x3;
                float dy13 = y1 - y3;

                // Code 1 means a corner lies outside 0..sw by 0..sh. The bounds are inclusive, so
                // a corner exactly at (sw, sh) passes.
                if ((x0 < 0) || (x1 < 0) || (x2 < 0) || (x3 < 0) || (x0 > sw) || (x1 > sw) || (x2 > sw) || (x3 > sw) || (y0 < 0)
                        || (y1 < 0) || (y2 < 0) || (y3 < 0) || (y0 > sh) || (y1 > sh) || (y2 > sh) || (y3 > sh)) {
                    nRetCode = 1;
                    break;
                }

                // Code 2 means an edge or diagonal has a squared length under 2, that is, it is
                // shorter than about 1.41 px. For example, (10,10)-(11,10) gives 1 and fails,
                // while (10,10)-(11,11) gives 2 and passes.
                if (((ax0 * ax0) + (ay0 * ay0)) < 2) {
                    nRetCode = 2;
                    break;
                }
                if (((ax1 * ax1) + (ay1 * ay1)) < 2) {
                    nRetCode = 2;
                    break;
                }
                if (((ax2 * ax2) + (ay2 * ay2)) < 2) {
                    nRetCode = 2;
                    break;
                }
                if (((ax3 * ax3) + (ay3 * ay3)) < 2) {
                    nRetCode = 2;
                    break;
                }
                if (((dx02 * dx02) + (dy02 * dy02)) < 2) {
                    nRetCode = 2;
                    break;
                }
                if (((dx13 * dx13) + (dy13 * dy13)) < 2) {
                    nRetCode = 2;
                    break;
                }

                // Checks 3 to 6 require a strictly positive cross product at each corner, so with
                // y pointing down the corners must run top-left, top-right, bottom-right,
                // bottom-left. For the square (0,0),(100,0),(100,100),(0,100), corner 0 gives 0 <
                // 10000 and passes. Swapping corners 1 and 3 gives 10000 < 0, so it fails with
                // code 3. Collinear corners give equal sides and fail as well.
                if (!(((y1 - y0) * ax3) < ((x1 - x0) * ay3))) {
                    nRetCode = 3;
                    break;
                }
                if (!(((y2 - y1) * ax0) < ((x2 - x1) * ay0))) {
                    nRetCode = 4;
                    break;
                }
                if (!(((y3 - y2) * ax1) < ((x3 - x2) * ay1))) {
                    nRetCode = 5;
                    break;
                }
                if (!(((y0 - y3) * ax2) < ((x0 - x3) * ay2))) {
                    nRetCode = 6;
                    break;
                }
                break;
            } while (false);
            // A geometry failure logs the canvas, the corners and the reason, then returns null
            // here. It never reaches the str logging at the end.
            if (0 != nRetCode) {
                android.util.Log.e(CLASS_NAME, "createSbCPreviewBitmap: Roi Validity Error -->");
                android.util.Log.e(CLASS_NAME, "    canvas(" + sw + "x" + sh + ")");
                android.util.Log.e(CLASS_NAME, "    (" + roi.x0 + "," + roi.y0 + ")-(" + roi.x1 + "," + roi.y1 + ")-(" + roi.x2 + ","
                        + roi.y2 + ")-(" + roi.x3 + "," + roi.y3 + ")");
                switch (nRetCode) {
                case 1:
                    android.util.Log.e(CLASS_NAME, "    <-- ROI Point Position Invalid");
                    break;
                case 2:
                    android.util.Log.e(CLASS_NAME, "    <-- ROI Point Distance Invalid");
                    break;
                case 3:
                    android.util.Log.e(CLASS_NAME, "    <-- Top Left Point Invalid");
                    break;
                case 4:
                    android.util.Log.e(CLASS_NAME, "    <-- Top Right Point Invalid");
                    break;
                case 5:
                    android.util.Log.e(CLASS_NAME, "    <-- Bottom Right Point Invalid");
                    break;
                case 6:
                    android.util.Log.e(CLASS_NAME, "    <-- Bottmo Left Point Invalid");
                    break;
                }

                return null;
            }
        }

        int inbufsize = 0;
        // This is sized for the requested destination at 2 bytes per RGB_565 pixel. For example,
        // 320x240 gives 153600 bytes.
        int outbufsize = dst_width * dst_height * 2;
        ByteBuffer inbuf = null;
        ByteBuffer outbuf = null;

        /* Allocate the input and output buffers */
        if (ret) {
            int rowBytes = src.getRowBytes();
            int heightBytes = src.getHeight();
            inbufsize = rowBytes * heightBytes;
            try {
                // If this second allocation throws, inbuf is already set, which is why both catch
                // branches test inbuf before clearing it.
                inbuf = ByteBuffer.allocateDirect(inbufsize);
                outbuf = ByteBuffer.allocateDirect(outbufsize);
            } catch (Exception e) {
                ret = false;
                str = "createSbCPreviewBitmap: allocateDirect Error.";
                logErrorWithThrowable(CLASS_NAME, "createSbCPreviewBitmap: buf alloc", e);
                if (null != inbuf) {
                    inbuf.clear();
                }
                inbuf = null;
                outbuf = null;
            } catch (OutOfMemoryError err) {
                Log.e(CLASS_NAME, "createSbCPreviewBitmap: Buffer OutOfMemory !!");
                if (null != inbuf) {
                    inbuf.clear();
                }

                throw err;
            }
        }

        /* Copy the source pixels into the input buffer */
        if (ret) {
            try {
                src.copyPixelsToBuffer(inbuf);
            } catch (Exception e) {
                ret = false;
                str = "createSbCPreviewBitmap: BufferCopy Error.";
                logErrorWithThrowable(CLASS_NAME, "createSbCPreviewBitmap: inbuf copy", e);
                if (null != inbuf) {
                    inbuf.clear();
                }
                inbuf = null;
                outbuf.clear();
                outbuf = null;
            }
        }

        /* Native perspective correction; outWidth/outHeight return the produced size */
        int[] outWidth = new int[1];
        int[] outHeight = new int[1];
        if (ret) {
            // The corners are flattened in the order x0, y0, x1, y1, x2, y2, x3, y3.
            float fPointArray[] = new float[8];
            fPointArray[0] = roi.x0;
            fPointArray[1] = roi.y0;
            fPointArray[2] = roi.x1;
            fPointArray[3] = roi.y1;
            fPointArray[4] = roi.x2;
            fPointArray[5] = roi.y2;
            fPointArray[6] = roi.x3;
            fPointArray[7] = roi.y3;
            // These arrays are preloaded with the requested size before the native call, which
            // overwrites them with the size it produced.
            outWidth[0] = dst_width;
            outHeight[0] = dst_height;
            logVerbose(CLASS_NAME, "srcSize:" + src.getWidth() + "x" + src.getHeight());
            logVerbose(CLASS_NAME, "dstSize:" + dst_width + "x" + dst_height);
            try {
                makePreviewImage(src.getWidth(), src.getHeight(), inbuf, fPointArray, outWidth, outHeight, outbuf);
            } catch (Exception e) {
                ret = false;
                str = "createSbCPreviewBitmap: Native Error.";
                logErrorWithThrowable(CLASS_NAME, "createSbCPreviewBitmap: Native", e);
                if (null != inbuf) {
                    inbuf.clear();
                }
                inbuf = null;
                outbuf.clear();
                outbuf = null;
            } catch (OutOfMemoryError err) {
                Log.e(CLASS_NAME, "createSbCPreviewBitmap: Native OutOfMemory !!");
                if (null != inbuf) {
                    inbuf.clear();
                }
                if (null != outbuf) {
                    outbuf.clear();
                }

                throw err;
            }
        }

        if (ret) {
            // -5 in both sizes signals a native allocation failure
            if ((outWidth[0] == -5) && (outHeight[0] == -5)) {
                Log.e(CLASS_NAME, "createSbCPreviewBitmap: Native Memory Allocation Error.");
                OutOfMemoryError oomerr = new OutOfMemoryError("createSbCPreviewBitmap: Native Memory Allocation Error.");
                if (null != inbuf) {
                    inbuf.clear();
                }
                if (null != outbuf) {
                    outbuf.clear();
                }

                throw oomerr;
            }
            logVerbose(CLASS_NAME, "outSize:" + outWidth[0] + "x" + outHeight[0]);
            // Any other non-positive width or height means the native code produced no image. That
            // case is reported as an invalid document pattern and yields null.
            if ((outWidth[0] <= 0) || (outHeight[0] <= 0)) {
                ret = false;
                str = "createSbCPreviewBitmap: Document Pattern Invalid.";
                if (null != inbuf) {
                    inbuf.clear();
                }
                inbuf = null;
                if (null != outbuf) {
                    outbuf.clear();
                }
                outbuf = null;
            }
        }

        /* Build the output bitmap, centred on a dst-sized canvas when padding */
        Bitmap bitmap = null;
        if (ret) {
            try {
                bitmap = Bitmap.createBitmap(outWidth[0], outHeight[0], Bitmap.Config.RGB_565);
                // The buffer is rewound so that the copy reads from the first byte of outbuf,
                // whatever position the buffer had before.
                outbuf.position(0);
                bitmap.copyPixelsFromBuffer(outbuf);
                if (padding == true) {
                    Bitmap padded = Bitmap.createBitmap(dst_width, dst_height, Bitmap.Config.RGB_565);
                    Canvas c = new Canvas(padded);
                    // The offsets centre the image without scaling, because the source and
                    // destination rectangles are the same size. For example, dst 320x240 with
                    // output 300x240 gives padding 20 and 0, so the image is drawn at
                    // (10,0)-(310,240). An odd padding of 21 leaves 10 px on the left and 11 px on
                    // the right.
                    int paddingw = dst_width - outWidth[0];
                    int paddingh = dst_height - outHeight[0];
                    c.drawBitmap(bitmap, new Rect(0, 0, outWidth[0], outHeight[0]), new Rect(paddingw / 2, paddingh / 2,
                            outWidth[0] + paddingw / 2, outHeight[0] + paddingh / 2), null);
                    bitmap = padded;
                }
            } catch (Exception e) {
                ret = false;
                str = "createSbCPreviewBitmap: Output Buffer Copy Error.";
                logErrorWithThrowable(CLASS_NAME, "createSbCPreviewBitmap: outbuf copy", e);
                bitmap = null;
            } catch (OutOfMemoryError err) {
                Log.e(CLASS_NAME, "createSbCPreviewBitmap: Output Buffer OutOfMemory !!");
                if (null != inbuf) {
                    inbuf.clear();
                }
                if (null != outbuf) {
                    outbuf.clear();
                }

                throw err;
            }
            // This runs after both success and a caught Exception. Both paths release the buffers
            // here.
            if (null != inbuf) {
                inbuf.clear();
            }
            inbuf = null;
            if (null != outbuf) {
                outbuf.clear();
            }
            outbuf = null;
        }

        if (!ret) {
            Log.e(CLASS_NAME, str);

            return null;
        }

        return bitmap;
    }

    /**
     * This is the only public entry to the preview path, and it always passes padding false. It
     * logs an OutOfMemoryError and rethrows it unchanged.
     */
    public Bitmap createPreviewBitmapNoPadding(Bitmap src, SbCRoi roi, int dst_width, int dst_height) {
        try {
            return createPreviewBitmap(src, roi, dst_width, dst_height, false);
        } catch (OutOfMemoryError err) {
            Log.e(CLASS_NAME, "createSbCPreviewBitmapNoPadding: createScaledBitmap OutOfMemory !!");

            throw err;
        }
    }
}
