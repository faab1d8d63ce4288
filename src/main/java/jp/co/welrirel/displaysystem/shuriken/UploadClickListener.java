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
        s.sendFile("upload");
        // The menu is closed only after the send has been started.
        s.scheduleUpdate();
    }
}
