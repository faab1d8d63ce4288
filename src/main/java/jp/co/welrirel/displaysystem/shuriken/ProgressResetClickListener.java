/*
 * Resets the pen width to 32 and redraws the preview. The seek bar holds the width minus one, so
 * progress 31 stands for width 32.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

/**
 * Resets the line width to the default when clicked.
 */
class ProgressResetClickListener implements View.OnClickListener {
	final PenSettingsDialogFragment owner;
	
	ProgressResetClickListener(PenSettingsDialogFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View src) {
		owner.width = 32;
		owner.widthSeekBar.setProgress(owner.width - 1);
		owner.drawPreview(owner.color, owner.width);
	}
}
