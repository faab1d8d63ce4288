/*
 * Robolectric tests of the launch path. Each test builds SplashActivity and reads, through
 * afterSplash, the intent it leads on to. They cover the first-run EULA and the saved tab carried
 * through it, the acceptance being remembered, a permission prompt pausing the splash, and
 * external storage that is not mounted.
 */
package jp.co.welrirel.displaysystem.shuriken;

import static jp.co.welrirel.displaysystem.shuriken.AppDriver.afterSplash;
import static jp.co.welrirel.displaysystem.shuriken.AppDriver.grantPermissions;
import static jp.co.welrirel.displaysystem.shuriken.AppDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * Launch: splash, then the EULA on a first run and the main screen once it is accepted. The tests never destroy
 * EulaActivity or ShurikenActivity, whose onDestroy ends the process with System.exit(0).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Storage is marked mounted for every test, so the splash passes its storage check unless
		// a test sets another state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void firstRunShowsEulaThenAcceptOpensMainScreen() {
		grantPermissions(app);
		// The saved "tab" preference is expected to travel as the "tab" extra, first to the EULA
		// and then to the main screen.
		app.getSharedPreferences("tab", Context.MODE_PRIVATE).edit().putString("tab", "download").commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent eula = afterSplash(app);
		assertEquals(EulaActivity.class.getName(), eula.getComponent().getClassName());
		assertEquals("download", eula.getStringExtra("tab"));
		// The splash finishes once it has handed over to the next screen.
		assertTrue(splash.isFinishing());

		EulaActivity eulaActivity = Robolectric.buildActivity(EulaActivity.class, eula).setup().get();
		eulaActivity.findViewById(R.id.eula_btn_accept).performClick();
		// Accepting starts the main screen. The test reads that start from the application's
		// shadow, not the activity's.
		Intent main = shadowOf(app).getNextStartedActivity();
		assertEquals(ShurikenActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("download", main.getStringExtra("tab"));

		// the acceptance is kept: the next start goes straight to the main screen
		Robolectric.buildActivity(SplashActivity.class).setup();
		// A second splash on the same app state now skips the EULA.
		assertEquals(ShurikenActivity.class.getName(), afterSplash(app).getComponent().getClassName());
	}

	@Test
	public void permissionsAskedOnFirstRunStillShowEula() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// the permission dialog pauses the splash; the user grants and it resumes
		splash.pause();
		// Permissions are not granted at setup here. Pausing, granting and resuming stand in for
		// the system's permission dialog, and the first-run EULA must still follow.
		grantPermissions(app);
		splash.resume();
		assertEquals(EulaActivity.class.getName(), afterSplash(app).getComponent().getClassName());
	}

	@Test
	public void storageNotMountedShowsErrorAndOkLeaves() {
		grantPermissions(app);
		// Permissions are granted first, so the storage check is the only thing that fails.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.error_cannot_access_sdcard), shadowOf(dialog).getMessage().toString());
		// The dialog's OK finishes the splash, and no next screen is started at all.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(splash.isFinishing());
		assertNull(afterSplash(app));
	}
}
