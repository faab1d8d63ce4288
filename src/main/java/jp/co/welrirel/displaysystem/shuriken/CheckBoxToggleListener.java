/*
 * Toggles pen translucency in the settings dialog, then redraws the preview with the new colour
 * and the current width.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxToggleListener implements View.OnClickListener {
	final PenSettingsDialogFragment dialog;

	CheckBoxToggleListener(PenSettingsDialogFragment d) {
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		if (((CheckBox)v).isChecked()) {
			dialog.alpha = true;
			// Keeps only the top bit of alpha: 0xFF112233 becomes 0x80112233.
			dialog.color &= 0x80FFFFFF;
		} else {
			dialog.alpha = false;
			dialog.color |= 0xFF000000;
		}
		dialog.drawPreview(dialog.color, dialog.width);
	}
}
