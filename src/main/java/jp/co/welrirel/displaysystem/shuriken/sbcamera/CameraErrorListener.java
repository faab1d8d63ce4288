/*
 * Dialog button handler that closes the camera activity; CameraPreview attaches it when
 * Camera.open returns null.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.content.DialogInterface;

class CameraErrorListener implements DialogInterface.OnClickListener {
	final CameraPreview cameraView;
	
	CameraErrorListener(CameraPreview context) {
		cameraView = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		cameraView.activity.finish();
	}
}
