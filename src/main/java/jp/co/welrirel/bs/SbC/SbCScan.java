/*
 * Runs native document detection on either an RGB_565 bitmap or a preview frame of w*h*3/2 bytes.
 * Each path fills a direct buffer and encodes parameters into a 32-int request array with
 * fillMessage. Native processImage then fills a 32-int response, and extractResult copies its
 * status and four corner points into a new SbCRoi. The request and response arrays belong to each
 * instance, but every fill, native call and read happens under a static lock shared by all
 * instances. analyzePreview keeps its frame buffer and that buffer's dimensions between calls,
 * outside that lock, and reallocates only when the frame size changes.
 */
package jp.co.welrirel.bs.SbC;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.ByteBuffer;

public class SbCScan extends SbCObj {
    /**
     * Because LOCK is static, processImage calls from all SbCScan instances run one at a time, not
     * only calls within one instance.
     */
    private static final Object LOCK = new Object();
    private int[] inputBuffer = null;
    private int[] outputBuffer = null;
    private native int processConvRGBtoY(Bitmap rgbSrc, ByteBuffer yDst);
    private native int processImage(ByteBuffer yBuf, int[] in_info, int[] out_info);

    public SbCScan() {
        try {
            inputBuffer = new int[32];
            outputBuffer = new int[32];
        } catch (OutOfMemoryError err) {
            Log.e("SbCScan", "SbCScan OutOfMemory!!");
            throw err;
        }
    }

    /**
     * Writes only indices 0, 1, 4, 5, 6 and 25..31; every other slot keeps whatever it held
     * before, which starts as 0. algo_pattern must be 0..7 to index steps and levels. For example,
     * pattern 5 gives index 25 = 1, index 27 = 10 and index 28 = 50. Bit 0 of op_flags sets index
     * 30 and bit 1 sets index 31.
     */
    private void fillMessage(int[] in_info, int width, int height, int mode, int algo_pattern, int op_flags) {
        in_info[0] = 0x21436253;
        in_info[1] = 0;
        in_info[6] = mode;
        in_info[4] = width;
        in_info[5] = height;
        in_info[25] =  (algo_pattern >= 4)&&(algo_pattern <= 7) ? 1:0;
        in_info[26] = 1;
        in_info[27] = steps[algo_pattern];
        in_info[28] = levels[algo_pattern];
        in_info[30] = (op_flags & 0x1) > 0 ? 1:0;
        in_info[31] = (op_flags & 0x2) > 0 ? 1:0;
        in_info[29] = 0;
    }

    /**
     * If index 0 of the response does not hold the expected value, or index 1 is nonzero, this
     * returns without touching the roi, so the caller gets an unfilled SbCRoi. A result of 2 also
     * copies the corner status from index 9, and a result of 3 the line status from index 10. Any
     * result outside 0..3 is forced to 0. Corners are copied from indices 16..23 only when the
     * result is nonzero.
     */
    private void extractResult(int[] out_info, SbCRoi sbCRoi) {
        if (sbCRoi == null) {
            Log.w("SbCScan", " roi is null. allocating new SbCROI().");
            sbCRoi = new SbCRoi();
        }
        if (out_info[0] != 0x23436253) {
            Log.e("SbCScan", "invalid message error: "+ out_info[0]);
            return;
        }
        if (out_info[1] != 0) {
            Log.e("SbCScan", "SbC Native System error: "+ out_info[1]);
            return;
        }
        sbCRoi.setResult(out_info[8]);
        switch(sbCRoi.getResult()) {
          case 0:
          case 1:
              break;
          case 2:
              sbCRoi.setCornerStat(out_info[9]);
              break;
          case 3:
              sbCRoi.setLineStat(out_info[10]);
              break;
          default:
              sbCRoi.setResult(0);
              break;
        }
        if (sbCRoi.getResult() != 0) {
            sbCRoi.x0 = out_info[16];
            sbCRoi.y0 = out_info[17];
            sbCRoi.x1 = out_info[18];
            sbCRoi.y1 = out_info[19];
            sbCRoi.x2 = out_info[20];
            sbCRoi.y2 = out_info[21];
            sbCRoi.x3 = out_info[22];
            sbCRoi.y3 = out_info[23];
        }
        int docSizeIndex = out_info[24];
        int byteAligned = out_info[25];
    }

    /**
     * Both tables are indexed by algo_pattern. Entries 4..7 also set request index 25 in
     * fillMessage.
     */
    private static final int levels[] = { 70, 100, 120, 200,   70,  50, 20, 10 };
    private static final int steps[]  = { 20,  50,  70, 100,   20,  10,  4,  1 };

    public SbCRoi analyzeBitmap(Bitmap bmp) {
        final String CLASS_NAME = "SbCScan";

        if (null == bmp) {
            Log.e(CLASS_NAME, "analyzeBitmapData: bmp is null");
            return null;
        }

        int wd = bmp.getWidth();
        int ht = bmp.getHeight();

        // Bitmap dimensions must be within 240..2048. Unlike the preview path, odd sizes are
        // allowed here.
        if ((wd < 240)||
            (ht < 240)||
            (wd > 2048)||
            (ht > 2048)) {
            Log.e(CLASS_NAME, "analyzeBitmapData: size error:" + wd + "x" + ht);
            return null;
        }

        if (bmp.getConfig() != Bitmap.Config.RGB_565) {
            Log.e(CLASS_NAME, "analyzeBitmapData: Bitmap Type Not Supported:" + bmp.getConfig());
            return null;
        }

        /* Allocate the luminance buffer */
        int rowBytes = bmp.getRowBytes();
        int heightBytes = bmp.getHeight();
        // The buffer holds the bitmap's full RGB_565 byte count, and processConvRGBtoY writes its
        // output into it. The conversion result is not checked.
        int inbufsize = rowBytes * heightBytes;
        ByteBuffer inbuf = null;
        try {
            inbuf = ByteBuffer.allocateDirect(inbufsize);
        } catch (Exception e) {
            logErrorWithThrowable(CLASS_NAME,"analyzeBitmapData: allocateDirect", e);
            return null;
        } catch (OutOfMemoryError err) {
            logError(CLASS_NAME,"analyzeBitmapData: allocateDirect OOM");
            throw err;
        }
        inbuf.clear();
        logVerbose(CLASS_NAME,"analyzeBitmapData ["+ bmp.getWidth() +"x"+ bmp.getHeight()+"]");

        SbCRoi sbCRoi = new SbCRoi();
        logVerbose(CLASS_NAME,"analyzeBitmapData using native YUV conversion.");
        // The conversion runs outside the lock because it touches only the local buffer and the
        // bitmap.
        processConvRGBtoY(bmp, inbuf);

        synchronized (LOCK) {
            // Mode 0x01 with pattern 0 means steps 20, levels 70, index 25 = 0, and both op flags
            // 0.
            fillMessage(inputBuffer, bmp.getWidth(), bmp.getHeight(), 0x01, 0, 0);

            processImage(inbuf, inputBuffer, outputBuffer);

            extractResult(outputBuffer, sbCRoi);
        }

        inbuf.clear();

        return sbCRoi;
    }

    private ByteBuffer yuvBuffer = null;
    private int previewWidth=0;
    private int previewHeight=0;

    private SbCRoi analyzePreview(byte[] data, int w, int h, int algo_pattern, int op_flags) {
        final String CLASS_NAME = "SbCScan";

        if (null == data) {
            Log.e(CLASS_NAME, "analyzePreviewData: yuvdata is null");
            return null;
        }

        // Frames must be even-sized and 240..2048 on each side. For example, 641x480 is rejected.
        if ( (w < 240)||
             (h < 240)||
             (w > 2048)||
             (h > 2048)||
             (w % 2 == 1)||
             (h % 2 == 1)) {
            Log.e(CLASS_NAME, "analyzePreviewData: size error:" + w + "x" + h);
            return null;
        }

        if ((algo_pattern > 7)||(algo_pattern < 0)) {
            Log.e(CLASS_NAME, "analyzePreviewData: algo_pattern error: "+algo_pattern);
            return null;
        }

        // For example, 640x480 gives 460800 bytes, and the frame must be exactly that long.
        int data_len = w * h * 3 / 2;

        if (data.length != data_len) {
            Log.e(CLASS_NAME, "analyzePreviewData: yuvdata length error:" + data.length+
                       " anticipated="+ data_len);
            return null;
        }

        // reallocate the cached buffer when the preview size changes
        if ((w != previewWidth)||(h != previewHeight) ) {
            if ( null != yuvBuffer ) {
                yuvBuffer.clear();
                yuvBuffer = null;
            }
            previewWidth = w;
            previewHeight = h;
            try {
                Log.v(CLASS_NAME, "analyzePreviewData: allocateDirect:"+data_len);
                yuvBuffer = ByteBuffer.allocateDirect(data_len);
            } catch (Exception e) {
                yuvBuffer = null;
                Log.e(CLASS_NAME, "analyzePreviewData: yuvBuf allocateDirect",e);
                return null;
            } catch (OutOfMemoryError err) {
                yuvBuffer = null;
                Log.e(CLASS_NAME,"analyzePreviewData: ByteBuffer OutOfMemory");
                throw err;
            }
        }

        try {
            // The capacity equals data_len here, so put copies the whole frame. clear rewinds to 0
            // first, so each frame overwrites the previous one from the start.
            int buf_len = yuvBuffer.capacity();
            yuvBuffer.clear();
            yuvBuffer.put(data,0,buf_len);
        } catch (Exception e) {
            Log.e(CLASS_NAME, "analyzePreviewData: yuvBuf Data Copy Error",e);
            // Resetting the cached size forces the next call to allocate a fresh buffer.
            if (null != yuvBuffer) {
                yuvBuffer.clear();
                yuvBuffer = null;
                previewWidth = 0;
                previewHeight = 0;
            }

            return null;
        }

        SbCRoi sbCRoi = new SbCRoi();

        synchronized (LOCK) {
            fillMessage(inputBuffer, w, h, 0x00, algo_pattern, op_flags);

            processImage(yuvBuffer, inputBuffer, outputBuffer);

            extractResult(outputBuffer, sbCRoi);
        }

        return sbCRoi;
    }

    /**
     * This is the public entry, and it always passes op_flags 0. An OutOfMemoryError propagates
     * unchanged.
     */
    public SbCRoi analyzePreviewFrame(byte[] data, int w, int h, int algo_pattern) {
        try {
            return analyzePreview(data, w, h, algo_pattern, 0);
        } catch (OutOfMemoryError err) {
            throw err;
        }
    }
}
