/*
 * Receives the captured JPEG and stores it, with the current UI rotation, in static fields of the
 * activity. From the overlay corners it derives two ROIs. previewRoi is scaled to capture pixels
 * and pictureRoi to the target size. Each falls back to the whole frame when no ROI was found. It
 * then clears the busy flags and opens the viewer.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.hardware.Camera;
import android.util.Log;

class PictureTakenCallback implements Camera.PictureCallback {
	final CameraPreview cameraView;

	PictureTakenCallback(CameraPreview cv) {
		cameraView = cv;
	}
	
	@Override
	public void onPictureTaken(byte[] data, final Camera c) {
		// The copy belongs to the activity and outlives this callback.
		SbCameraActivity.imageData = data.clone();
		SbCameraActivity.imageRotation = cameraView.activity.orientation;
        Log.d("SHURIKEN","●●●degree:" + SbCameraActivity.imageRotation + "●●●");
		cameraView.previewRoi = cameraView.activity.roiView.corners.clone();
		// The overlay corners are in preview pixels. For example, with a 640x480 preview and a
		// 2592x1944 capture, both factors are 4.05.
		if (cameraView.previewRoi.getResult() == 1) {
			cameraView.previewRoi.scaleRoi((float)cameraView.activity.captureWidth / cameraView.activity.previewWidth,
					(float)cameraView.activity.captureHeight / cameraView.activity.previewHeight);
		} else {
        	// The corners run clockwise from the top-left: 0 top-left, 1 top-right, 2
        	// bottom-right, 3 bottom-left.
        	cameraView.previewRoi.x0 = 0;
        	cameraView.previewRoi.y0 = 0;
        	cameraView.previewRoi.x1 = cameraView.activity.captureWidth;
        	cameraView.previewRoi.y1 = 0;
        	cameraView.previewRoi.x2 = cameraView.activity.captureWidth;
        	cameraView.previewRoi.y2 = cameraView.activity.captureHeight;
        	cameraView.previewRoi.x3 = 0;
        	cameraView.previewRoi.y3 = cameraView.activity.captureHeight;
		}
		// It is cloned again from the overlay rather than from previewRoi, so both ROIs are scaled
		// from preview coordinates.
		cameraView.pictureRoi = cameraView.activity.roiView.corners.clone();
		if (cameraView.pictureRoi.getResult() == 1) {
			cameraView.pictureRoi.scaleRoi((float)cameraView.activity.targetWidth / cameraView.activity.previewWidth,
					(float)cameraView.activity.targetHeight / cameraView.activity.previewHeight);
		} else {
        	cameraView.pictureRoi.x0 = 0;
        	cameraView.pictureRoi.y0 = 0;
        	cameraView.pictureRoi.x1 = cameraView.activity.targetWidth;
        	cameraView.pictureRoi.y1 = 0;
        	cameraView.pictureRoi.x2 = cameraView.activity.targetWidth;
        	cameraView.pictureRoi.y2 = cameraView.activity.targetHeight;
        	cameraView.pictureRoi.x3 = 0;
        	cameraView.pictureRoi.y3 = cameraView.activity.targetHeight;
		}
		// Cleared before launchViewer so that the handler sees the camera idle.
		cameraView.takingPicture = false;
		cameraView.previewing = false;
		cameraView.activity.launchViewer();
		return;
	}	
}
