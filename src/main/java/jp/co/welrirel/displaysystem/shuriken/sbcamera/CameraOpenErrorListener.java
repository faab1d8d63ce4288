/*
 * Dialog button handler that closes the camera activity; CameraPreview attaches it when
 * Camera.open throws an exception.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.content.DialogInterface;

class CameraOpenErrorListener implements DialogInterface.OnClickListener {
	final CameraPreview cameraView;

	CameraOpenErrorListener(CameraPreview context) {
		cameraView = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		cameraView.activity.finish();
	}
}
