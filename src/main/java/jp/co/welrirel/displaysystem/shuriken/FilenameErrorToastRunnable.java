package jp.co.welrirel.displaysystem.shuriken;

import android.widget.Toast;

import jp.co.welrirel.displaysystem.shurikenint.R;

class FilenameErrorToastRunnable implements Runnable {
    final FileReceiver owner;

    FilenameErrorToastRunnable(FileReceiver owner) {
        this.owner = owner;
    }

    public void run() {
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(owner.activity, R.string.filename_length_error, 0).show();
    }
}
