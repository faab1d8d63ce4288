/*
 * Takes the picture once the autofocus started by startCapture finishes, sending the JPEG to the
 * preview's pictureCallback. The focus outcome is not consulted.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.hardware.Camera;
import android.util.Log;

class AutoFocusListener implements Camera.AutoFocusCallback {
	final CameraPreview cameraView;

	AutoFocusListener(CameraPreview cameraPreview) {
		cameraView = cameraPreview;
	}

	@Override
	public void onAutoFocus(boolean isSuccess, Camera c) {

		// takingPicture stays true until PictureTakenCallback clears it, so a second focus result
		// cannot start another shot.
		if (cameraView.takingPicture || (cameraView.camera == null)) {
			Log.w("SbCCamera", "onAutoFocus Duplication Warning!!");
		} else {
			cameraView.takingPicture = true;
			cameraView.camera.takePicture(null, null, cameraView.pictureCallback);
		}
	}
}
