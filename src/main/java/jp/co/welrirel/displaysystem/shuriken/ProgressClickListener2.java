/*
 * On click, sets the pen width to 4, moves the seek bar to 3 because its progress is width minus
 * one, and redraws the preview.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class ProgressClickListener2 implements View.OnClickListener {

	final PenSettingsDialogFragment owner;

	ProgressClickListener2(PenSettingsDialogFragment dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.width = 4;
		owner.widthSeekBar.setProgress(owner.width - 1);
		int x = owner.color;
		int density = owner.width;
		owner.drawPreview(x, density);
	}
}
