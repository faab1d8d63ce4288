/*
 * Seek bar listener for the pen settings dialog that keeps the dialog fragment's width in step
 * with the bar. On a progress change, a touch start and a touch stop it stores the width, writes
 * it into txt_wnumber and redraws the preview with the current color and that width.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.widget.SeekBar;
import android.widget.TextView;

import jp.co.welrirel.displaysystem.shurikenint.R;

class WindowNumberSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PenSettingsDialogFragment dialogFragment;

    WindowNumberSeekListener(PenSettingsDialogFragment dialogFragment) {
        super();
        this.dialogFragment = dialogFragment;
        return;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Width is progress plus one, so progress 0 gives width 1 and width is never zero; the
        // touch start and stop handlers use getProgress with the same mapping.
        this.dialogFragment.width = (progress + 1);
        ((TextView) (this.dialogFragment.getDialog().findViewById(R.id.txt_wnumber))).setText(String.valueOf(this.dialogFragment.width));
        PenSettingsDialogFragment p = this.dialogFragment;
        p.drawPreview(p.color, p.width);
        return;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        this.dialogFragment.width = (seekBar.getProgress() + 1);
        ((TextView) (this.dialogFragment.getDialog().findViewById(R.id.txt_wnumber))).setText(String.valueOf(this.dialogFragment.width));
        PenSettingsDialogFragment p = this.dialogFragment;
        p.drawPreview(p.color, p.width);
        return;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        this.dialogFragment.width = (seekBar.getProgress() + 1);
        ((TextView) (this.dialogFragment.getDialog().findViewById(R.id.txt_wnumber))).setText(String.valueOf(this.dialogFragment.width));
        PenSettingsDialogFragment p = this.dialogFragment;
        p.drawPreview(p.color, p.width);
        return;
    }
}
