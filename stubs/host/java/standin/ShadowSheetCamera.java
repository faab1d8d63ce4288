// Stand-in for the camera's pictures (STANDINS.md item 7). Robolectric's camera hands the JPEG callback an empty
// array, never sends preview frames and never ends focusing; this shadow, over Robolectric's, sends 640x480 NV21
// frames of SheetPicture every 100 ms while previewing with a callback, ends focusing at once and hands
// back a JPEG of SheetPicture at the picture size set in the parameters.
package standin;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class ShadowSheetCamera extends ShadowCamera {
	@RealObject private Camera camera;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean pumping;
	private byte[] nv21;

	@Implementation
	protected void startPreview() {
		super.startPreview();
		if (!pumping) {
			pumping = true;
			handler.postDelayed(this::frame, 100);
		}
	}

	private void frame() {
		if (!isPreviewing() || isReleased()) {
			pumping = false;
			return;
		}
		Camera.Size s = camera.getParameters().getPreviewSize();
		if (nv21 == null || nv21.length != s.width * s.height * 3 / 2) {
			nv21 = SheetPicture.nv21(s.width, s.height);
		}
		invokePreviewCallback(nv21.clone());
		handler.postDelayed(this::frame, 100);
	}

	@Implementation
	protected void autoFocus(Camera.AutoFocusCallback cb) {
		super.autoFocus(cb);
		if (cb != null) {
			handler.post(() -> invokeAutoFocusCallback(true, camera));
		}
	}

	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
		Camera.Size s = camera.getParameters().getPictureSize();
		byte[] data = SheetPicture.jpeg(s.width, s.height);
		handler.post(() -> {
			if (shutter != null) {
				shutter.onShutter();
			}
			if (jpeg != null) {
				jpeg.onPictureTaken(data, camera);
			}
		});
	}
}
