/*
 * When the auto checkbox changes, either enables the position checkbox and restores its remembered
 * state, or disables it and clears the ROI overlay, the tracker progress and the message.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import jp.co.welrirel.bs.SbC.SbCRoi;

class ManualRoiCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SbCameraActivity activity;
	
	ManualRoiCheckListener(SbCameraActivity context) {
		activity = context;
	}
	@Override
    public void onCheckedChanged(CompoundButton cb, boolean s) {
    	final CheckBox cx = activity.positionCheck;
      	if (s) {
	   		cx.setEnabled(true);
	       	// positionChecked is kept by PositionCheckClickListener, so turning auto back on
	       	// restores the user's last choice.
	       	cx.setChecked(activity.positionChecked);
	       	activity.positionLabel.setTextColor(Color.BLACK);
      	} else {
       		cx.setEnabled(false);
       		SbCRoi roi = new SbCRoi();
       		activity.roiView.corners = roi;
       		activity.roiView.tracker.updateProgress(roi);
       		activity.roiView.invalidate();
       		activity.messageText.setText("");
       		activity.positionLabel.setTextColor(Color.GRAY);
       		// Unchecking here leaves positionChecked untouched, so that choice survives.
       		cx.setChecked(false);
      	}
	}
}
