/*
 * Flips the auto checkbox on each click of the view it is attached to. setChecked then fires the
 * box's change listener when the state changes.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.view.View;
import android.widget.CheckBox;

class ToggleCheckClickListener implements View.OnClickListener {
	final SbCameraActivity activity;
	
	ToggleCheckClickListener(SbCameraActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
    	final CheckBox cx = activity.autoCheck;
    	
    	if (cx.isChecked()) {
    		cx.setChecked(false);
    	} else {
    		cx.setChecked(true);
    	}
	}
}
