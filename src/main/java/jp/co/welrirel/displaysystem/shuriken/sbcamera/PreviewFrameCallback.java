/*
 * Runs for each preview frame. When auto is on, no capture has started and no analysis is running,
 * it copies the frame into the activity and posts message 1 with the preview size to the analysis
 * handler.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.hardware.Camera;
import android.os.Message;
import android.util.Log;

class PreviewFrameCallback implements Camera.PreviewCallback {
	final CameraPreview cameraView;

	PreviewFrameCallback(CameraPreview cv) {
		cameraView = cv;
	}

	@Override
	public void onPreviewFrame(byte[] m, Camera c) {
		if (!cameraView.activity.autoCheck.isChecked() || cameraView.captureStarted) return;
		// A frame that arrives during analysis is dropped, not queued.
		if (cameraView.activity.analyzing) {
        	Log.w("SbCCamera", "AnalyzeRunning");
			return;
		} 

		final Camera.Size cps = c.getParameters().getPreviewSize();
		// AnalyzeCallback reads previewFrame later on the handler's thread, so the bytes are kept
		// in the activity.
		cameraView.activity.previewFrame = m.clone();
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = cps.width;
		msg.arg2 = cps.height;
		if (!cameraView.handler.sendMessage(msg)) {
			Log.w("SbCCamera", "message failed");
		}
	}
}
