/*
 * Tests of the camera-scan and picture-adjust flows reached from the send tab. The main activity
 * is kept, and each child activity is built by hand from the intent it was started with. Each
 * result is then handed back with receiveResult, as the system would. The looper is paused, so
 * every step that depends on posted work (camera frames, result handling) advances the main looper
 * explicitly. assertSheet compares found corners with the sheet's known corners scaled to the
 * picture, and paper samples the corrected picture's background.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.SeekBar;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import jp.co.welrirel.bs.SbC.SbCParams;
import jp.co.welrirel.bs.SbC.SbCRoi;
import jp.co.welrirel.displaysystem.shuriken.AppDriver;
import jp.co.welrirel.displaysystem.shuriken.ShurikenActivity;
import jp.co.welrirel.displaysystem.shurikenint.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import standin.SheetPicture;
import standin.StandInNet;

/**
 * The document camera and the perspective viewer, reached from the send tab, on the stand-in camera's
 * pictures of a light sheet on a dark desk.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class DocumentCameraTest {
	private Application app;
	private ShurikenActivity main;

	@Before
	public void setUp() {
		app = AppDriver.accepted();
		// Reports a camera to the package manager before the main screen starts.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		main = AppDriver.start("shuriken");
		// Consumes the login request the app starts first, so the later
		// getNextStartedActivityForResult calls return the activities these tests open.
		shadowOf(main).getNextStartedActivityForResult(); // the login screen the app offers first
	}

	@After
	public void tearDown() {
		StandInNet.reset();
	}

	/** Clicks the send tab's slide-menu line with this title. */
	private ShadowActivity.IntentForResult clickMenu(int title) throws Exception {
		AppDriver.clickMenu(main, title);
		// Returns the activity the click started for result, or null if it started none.
		return shadowOf(main).getNextStartedActivityForResult();
	}

	/** Writes a w x h picture of the sheet and picks it in the gallery that "select image" opens. */
	private File pickPicture(String name, int w, int h) throws Exception {
		File picture = new File(Environment.getExternalStorageDirectory(), name);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// SheetPicture.jpeg gives the test picture at the requested size. It is written to
			// external storage and then picked as a gallery result.
			out.write(SheetPicture.jpeg(w, h));
		}
		ShadowActivity.IntentForResult pick = clickMenu(R.string.shuriken_menu_select_image);
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// In paused looper mode the tab handles the result only after this idle.
		shadowOf(Looper.getMainLooper()).idle();
		return picture;
	}

	/** Sheet corners in a w x h picture must match roi within tolerance. */
	private static void assertSheet(SbCRoi roi, int w, int h, float tolerance) {
		// The corners come flattened as x0, y0 … x3, y3. An even index is an x and is scaled by w,
		// an odd index is a y and is scaled by h. For a 1024x768 picture, index 3 is checked
		// against CORNERS[3] * 768, give or take the tolerance in pixels.
		float[] got = {roi.x0, roi.y0, roi.x1, roi.y1, roi.x2, roi.y2, roi.x3, roi.y3};
		for (int i = 0; i < 8; i++) {
			assertEquals("corner value " + i, SheetPicture.CORNERS[i] * (i % 2 == 0 ? w : h), got[i], tolerance);
		}
	}

	/** The paper in a corrected picture, left of the sheet's lines: its blue byte. */
	private static int paper(String path) {
		Bitmap corrected = BitmapFactory.decodeFile(path);
		// The corrected picture must keep a 1.25 width-to-height ratio within 0.06; for example,
		// 1000x800 passes.
		assertEquals(1.25f, (float) corrected.getWidth() / corrected.getHeight(), 0.06f);
		// Samples at a tenth of the width and half the height. Masking the ARGB int with 0xff
		// keeps its blue byte.
		return corrected.getPixel(corrected.getWidth() / 10, corrected.getHeight() / 2) & 0xff;
	}

	@Test
	public void scanWithCamera_autoShutterTakesSheet_viewerOkSavesCorrectedPicture() throws Exception {
		ShadowActivity.IntentForResult scan = clickMenu(R.string.shuriken_menu_camera);
		assertEquals(SbCameraActivity.class.getName(), scan.intent.getComponent().getClassName());
		SbCameraActivity camera = Robolectric.buildActivity(SbCameraActivity.class, scan.intent).setup().get();
		// surfaceCreated is called by hand with the preview's own holder, as the surface's
		// appearance would call it.
		camera.cameraPreview.surfaceCreated(camera.cameraPreview.getHolder());

		// frames arrive every 100 ms; after 2 s of a steady outline the auto shutter fires
		ShadowActivity shadow = shadowOf(camera);
		// Up to 60 steps of 100 ms, which is 6 s of looper time. The loop stops at the first
		// activity started for result, the viewer, well after the 2 s a steady outline needs.
		ShadowActivity.IntentForResult viewerRequest = null;
		for (int i = 0; i < 60 && viewerRequest == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			viewerRequest = shadow.getNextStartedActivityForResult();
		}
		assertNotNull("auto shutter took no picture", viewerRequest);
		// The capture must come from the auto shutter, with the OK mark shown. The corners in its
		// XML are in capture-size pixels.
		assertTrue(camera.autoCaptured);
		assertTrue(camera.roiView.showOkMark);
		assertSheet(SbCXml.fromXml(viewerRequest.intent.getStringExtra("ret_xml_data")).getRoi(),
				camera.captureWidth, camera.captureHeight, 8);

		// The viewer is built from the camera's request. Its OK result goes back to the camera,
		// which then sets its own result.
		SbCViewerActivity viewer = Robolectric.buildActivity(SbCViewerActivity.class, viewerRequest.intent).setup().get();
		viewer.findViewById(R.id.sbc_viewer_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
		shadow.receiveResult(viewerRequest.intent, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());

		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		Intent result = shadow.getResultIntent();
		File saved = new File(result.getStringExtra("ret_image_file"));
		// The saved file is the directory and photo name the send tab put into the scan intent.
		assertEquals(new File(scan.intent.getStringExtra("ID_SBC_DIRPATH"), scan.intent.getStringExtra("ID_SBC_PHOTONAME")), saved);
		assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
		// Without a contrast change the paper only has to be lighter than 0xb0. The adjust test
		// below asks for more than 0xf0.
		assertTrue(paper(result.getStringExtra("correctPicture")) > 0xb0);
		assertSheet(SbCXml.fromXml(result.getStringExtra("ret_pos_data")).getRoi(), camera.captureWidth, camera.captureHeight, 8);

		// back in the send tab: the taken picture is the file to send, with its scan parameters
		shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, result);
		// With the camera result handed to the main screen, the adjust item now carries the saved
		// path and the scan's XML.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult adjust = clickMenu(R.string.shuriken_menu_image_adjust);
		assertEquals(saved.getPath(), adjust.intent.getStringExtra("image_file_path"));
		assertEquals(result.getStringExtra("ret_xml_data"), adjust.intent.getStringExtra("ret_xml_data"));
	}

	@Test
	public void adjustPicture_findsOutlineAndReturnsCorrectedPreviewWithContrast() throws Exception {
		// A 1024x768 picture chosen from the gallery goes to the viewer through the adjust item.
		File picture = pickPicture("photo.jpg", 1024, 768);
		ShadowActivity.IntentForResult adjust = clickMenu(R.string.shuriken_menu_image_adjust);
		assertEquals(SbCViewerActivity.class.getName(), adjust.intent.getComponent().getClassName());

		SbCViewerActivity viewer = Robolectric.buildActivity(SbCViewerActivity.class, adjust.intent).setup().get();
		((SeekBar) viewer.findViewById(R.id.sbc_viewer_zoom_bar)).setProgress(3);
		// The zoom bar is set to 3 before OK, and here that gives processing level 2 in the
		// returned parameters.
		viewer.findViewById(R.id.sbc_viewer_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
		Intent result = shadowOf(viewer).getResultIntent();
		SbCParams params = SbCXml.fromXml(result.getStringExtra("ret_pos_data"));
		assertSheet(params.getRoi(), 1024, 768, 8);
		assertEquals(2, params.getProcLv());
		// full contrast: the paper turns white
		assertTrue(paper(result.getStringExtra("correctPicture")) > 0xf0);

		// The adjust result is kept. Opening adjust again passes the same file and the XML that
		// was returned.
		shadowOf(main).receiveResult(adjust.intent, Activity.RESULT_OK, result);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult again = clickMenu(R.string.shuriken_menu_image_adjust);
		assertEquals(picture.getPath(), again.intent.getStringExtra("image_file_path"));
		assertEquals(result.getStringExtra("ret_xml_data"), again.intent.getStringExtra("ret_xml_data"));

		// a picture smaller than the viewer's frame keeps the outline found in it
		AppDriver.clickMenu(main, R.string.shuriken_menu_clear);
		// The clear confirmation's positive button empties the tab before a smaller picture is
		// chosen.
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// At 260x240 the picture is smaller than the viewer's frame. Its corners are checked with
		// a 4 px tolerance instead of 8.
		pickPicture("small.jpg", 260, 240);
		viewer = Robolectric.buildActivity(SbCViewerActivity.class,
				clickMenu(R.string.shuriken_menu_image_adjust).intent).setup().get();
		viewer.findViewById(R.id.sbc_viewer_ok).performClick();
		assertSheet(SbCXml.fromXml(shadowOf(viewer).getResultIntent().getStringExtra("ret_pos_data")).getRoi(), 260, 240, 4);
	}
}
