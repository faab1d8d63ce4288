/*
 * Shows a short toast with the filename-length error text on the receiver's activity. It is
 * wrapped as a Runnable so it can be posted for later execution.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.widget.Toast;

import jp.co.welrirel.displaysystem.shurikenint.R;

class FilenameErrorToastRunnable implements Runnable {
    final FileReceiver owner;

    FilenameErrorToastRunnable(FileReceiver owner) {
        this.owner = owner;
    }

    public void run() {
        Toast.makeText(owner.activity, R.string.filename_length_error, Toast.LENGTH_SHORT).show();
    }
}
