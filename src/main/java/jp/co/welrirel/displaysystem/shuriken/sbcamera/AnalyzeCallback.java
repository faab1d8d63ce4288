/*
 * Handles two kinds of message on a Handler. Message 100 is posted two seconds after the preview
 * starts. If capture has not begun, it re-enables the shutter. Message 1 is posted for each
 * preview frame. It runs the scan analysis on the frame stored in the activity, scales the
 * resulting ROI and updates tracker progress and the overlay. With position check on, it starts
 * capture itself once progress reaches 100. All shared state lives in fields of the activity.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.os.Handler;
import android.os.Message;

import jp.co.welrirel.bs.SbC.SbCRoi;

class AnalyzeCallback implements Handler.Callback {
	final SbCameraActivity activity;
	
	AnalyzeCallback(SbCameraActivity context) {
		activity = context;
	}
	@Override
    public boolean handleMessage(Message msg) {
		// When capture has already started, a 100 message falls through and returns false at the
		// next check, so the shutter stays as it is.
		if (msg.what == 100 && !activity.cameraPreview.captureStarted) {
			activity.shutterButton.setEnabled(true);
			activity.previewStarting = false;
			return true;
		}
		
    	if (msg.what != 1) return false;
    	
        if (activity.cameraPreview.captureStarted) return false;
        final int w = msg.arg1;
        final int h = msg.arg2;

		// PreviewFrameCallback drops incoming frames while analyzing is true, so at most one
		// analysis runs at a time.
		activity.analyzing = true;
		SbCRoi s = activity.cameraPreview.scan.analyzePreviewFrame(activity.previewFrame, w, h, activity.analyzeParams);
		activity.analyzing = false;

		s.scaleRoi((float)activity.previewScale, (float)activity.previewScale);

		// a detected ROI that lies outside the visible area is discarded
		if (s.getResult() != 0 && !activity.isRoiLargeEnough(s)) {
       		s = new SbCRoi();
       		activity.roiHidden = true;
		} else {
       		activity.roiHidden = false;
		}
		int result = activity.roiView.tracker.updateProgress(s);
		// The match tolerance is a fraction of the preview height, for example 480 / 32 = 15
		// pixels.
		if (activity.averageIfMatched(s, activity.lastRoi, activity.previewHeight / 32f)) {
			activity.roiView.corners = s;
			activity.updateRotationFrame(s, result);
		}
		activity.lastRoi = s.clone();
		// With position check on, the OK mark needs full progress (100). With it off, anything
		// above 50 shows it. For example, a result of 60 shows the mark only when the box is
		// unchecked.
		if (activity.positionCheck.isChecked() ? result<100 : result<=50) {
			activity.roiView.showOkMark = false;
		} else {
			activity.roiView.showOkMark = true;
		}
		
		activity.roiView.invalidate();

		// When position check is off, the expression is 0 and can never equal 100, so automatic
		// capture only happens with the box checked.
		if ((activity.positionCheck.isChecked() ? result : 0) == 100) {
			activity.autoCaptured = true;
			activity.cameraPreview.startCapture();
		}
		return true;
	}
}
