/*
 * Loads the sbcnative native library when the class is initialized and provides logging helpers
 * for subclasses that write to the Android log only when their flag is set. Both flags are private
 * and start false, and nothing here changes them, so the helpers return 0 without logging.
 */
package jp.co.welrirel.bs.SbC;

public class SbCObj {
    private boolean boolVerbose = false;
    private boolean boolError = false;

    static {
        System.loadLibrary("sbcnative");
    }

    SbCObj() {}

    public static final String getVersion() {
        return "1.0.8.0";
    }

    /** Log Output */
    protected int logError(String tag, String msg) {
        // When enabled, this returns the value from Log.e, which is the number of bytes written;
        // when disabled it returns 0.
        if (boolError) return android.util.Log.e(tag, msg);
        return 0;
    }

    /** Log Output */
    protected int logErrorWithThrowable(String tag, String msg, Throwable tr) {
        if (boolError) return android.util.Log.e(tag, msg, tr);
        return 0;
    }

    /** Log Output */
    protected int logVerbose(String tag, String msg) {
        if (boolVerbose) return android.util.Log.v(tag, msg);
        return 0;
    }
}
