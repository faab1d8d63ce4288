/*
 * Click handler that resets the pen width to 2, syncs the seek bar, and redraws the preview.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class ProgressClickListener implements android.view.View.OnClickListener {
    final PenSettingsDialogFragment host;
    ProgressClickListener(PenSettingsDialogFragment host) {
        this.host = host;
    }
    @Override
    public void onClick(View v) {
        host.width = 2;
        // The seek bar is zero-based relative to width, so width 2 is progress 1.
        host.widthSeekBar.setProgress(host.width - 1);
        host.drawPreview(host.color, host.width);
    }
}
