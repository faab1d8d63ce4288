package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class UploadClickListener implements View.OnClickListener {
    final ShurikenFragment s;

    UploadClickListener(ShurikenFragment s) {
        this.s = s;
    }

    /**
     * Handles onClick events on the upload button.
     * @param v unused.
     */
    public void onClick(View v) {
        s.onUpload("upload");
        // The fragment's state is refreshed only after onUpload has been called.
        s.refreshState();
    }
}
