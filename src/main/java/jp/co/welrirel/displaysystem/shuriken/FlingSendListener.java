/*
 * Fling callback that sends the fragment's current file when the gesture moves upward fast enough
 * and the file is a JPEG or PNG.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.util.Log;
import android.view.MotionEvent;

import jp.co.welrirel.displaysystem.shurikenint.R;

class FlingSendListener implements ShurikenCallback {
    final ShurikenFragment fragment;

    /**
     * コンストラクタ
     */
    FlingSendListener(ShurikenFragment fragment) {
        super();
        this.fragment = fragment;
        return;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;

        Log.d("SHURIKEN", "onFling velocityY:" + velocityY);

        // A negative velocityY means an upward fling, so -2500 passes while -1500 or any downward
        // fling returns false.
        if (velocityY < -2000f) {
            if ((MimeTypes.getFileType(this.fragment.filePath) == FileType.JPEG) || (MimeTypes.getFileType(this.fragment.filePath) == FileType.PNG)) {
                if (((ShurikenActivity) this.fragment.getActivity()).isLoggedIn())
                {
                  this.fragment.sendCurrentFile();
                }
                else
                {
                  // Without a login only a toast is posted through uiHandler, and in either case
                  // an image fling returns true so it counts as consumed.
                  this.fragment.uiHandler.post(new ToastRunnable(this.fragment, R.string.shuriken_sendfile_nologin, 0));
                }
                result = true;
            }
        }
        return result;
    }
}
