/*
 * Flips the position checkbox by hand and records the new state in activity.positionChecked, which
 * ManualRoiCheckListener restores later.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.view.View;
import android.widget.CheckBox;

class PositionCheckClickListener implements View.OnClickListener {
	final SbCameraActivity activity;
	
	PositionCheckClickListener(SbCameraActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
    	final CheckBox cx = activity.positionCheck;
    	
       	// The box is disabled while auto is off, so clicks made then change nothing.
       	if (!cx.isEnabled()) return;
       	
    	boolean s = false;
    	if (cx.isChecked()) {
    		cx.setChecked(s = false);
    	} else {
    		cx.setChecked(s = true);
    	}
       	activity.positionChecked = s;
	}
}
