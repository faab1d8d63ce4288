package jp.co.welrirel.displaysystem.shuriken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import jp.co.welrirel.displaysystem.shurikenint.R;
import standin.StandInNet;

/** What the tests share: the app's start, idling and waiting on the main looper, the login to the stand-in PC. */
public final class AppDriver {
	private AppDriver() {
	}

	/** The application with its storage mounted and the EULA accepted, as on every start after the first. */
	public static Application accepted() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app.getSharedPreferences("eula", Context.MODE_PRIVATE).edit()
				.putInt("accept_version", app.getResources().getInteger(R.integer.eula_version)).commit();
		return app;
	}

	/** {@link #accepted()} with the stand-in devices installed (StandInNet.reset() in @After). */
	public static Application withStandIns() {
		Application app = accepted();
		newProcess();
		StandInNet.install(app);
		return app;
	}

	/** Forgets the CPCP client that earlier tests in this JVM left in CpcpClient's statics, as a new process would. */
	public static void newProcess() {
		CpcpClient.initialized = false;
		CpcpClient.starting = false;
		CpcpClient.instance = null;
	}

	/** Stops the screen tab's polling if it was started, then puts the stand-ins back (for @After). */
	public static void reset(MenuFragment screen) {
		if (screen != null) {
			screen.stopPolling();
		}
		StandInNet.reset();
	}

	public static void grantPermissions(Application app) {
		shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		waitFor(15000, what, done);
	}

	/** Idles the main looper until done, failing after timeout milliseconds. */
	public static void waitFor(long timeout, String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + timeout;
		while (!done.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			idle(50);
			Thread.sleep(20);
		}
	}

	/** Runs the splash time and returns the activity the splash started. */
	public static Intent afterSplash(Application app) {
		idle(app.getResources().getInteger(R.integer.splash_time));
		return shadowOf(app).getNextStartedActivity();
	}

	/** Starts the main screen with this intent. */
	public static ActivityController<ShurikenActivity> open(Intent intent) {
		ActivityController<ShurikenActivity> main = Robolectric.buildActivity(ShurikenActivity.class, intent).setup();
		idle();
		return main;
	}

	/** Starts the main screen on the tab. */
	public static ShurikenActivity start(String tab) {
		return open(new Intent().putExtra("tab", tab)).get();
	}

	/** Opens the login screen the main screen asked for and waits for the stand-in PC in its list. */
	public static LoginActivity openLogin(Intent request) throws InterruptedException {
		assertEquals(LoginActivity.class.getName(), request.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request).setup().get();
		ListView devices = (ListView) login.findViewById(R.id.lst_devices);
		waitFor("the PC in the list", () -> devices.getAdapter() != null && devices.getAdapter().getCount() > 1);
		return login;
	}

	/** Taps the stand-in PC's row and enters the user name; returns the login dialog. */
	public static AlertDialog openLoginDialog(ListView devices, String name) {
		int row = 0;
		while (!String.valueOf(devices.getAdapter().getItem(row)).endsWith("\n" + StandInNet.pc().address)) {
			row++;
		}
		devices.performItemClick(devices.getChildAt(row), row, row);
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt_name)).setText(name);
		return dialog;
	}

	/** Hands the finished login screen's result back to the main screen, as Android does. */
	public static void returnResult(ShurikenActivity activity, Intent request, LoginActivity login) {
		assertTrue(login.isFinishing());
		shadowOf(activity).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		idle();
	}

	/** Logs in as "Tester" through the login screen the main screen asked for, as the user would. */
	public static void logIn(ShurikenActivity activity) throws InterruptedException {
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		LoginActivity login = openLogin(request);
		ListView devices = (ListView) login.findViewById(R.id.lst_devices);
		openLoginDialog(devices, "Tester").findViewById(R.id.btn_login).performClick();
		waitFor("the login reply", login::isFinishing);
		returnResult(activity, request, login);
		assertTrue(activity.isLoggedIn());
	}

	/** Clicks the current tab's or layer's slide-menu line with this title, as the user does; it must be enabled. */
	public static void clickMenu(ShurikenActivity activity, int title) {
		activity.refreshSlideMenu();
		ViewGroup list = (ViewGroup) activity.findViewById(R.id.slide_menu_list);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(R.id.slidemenu_list_title);
			if (text != null && text.getText().toString().equals(activity.getString(title))) {
				assertTrue(activity.getString(title) + " enabled", list.getChildAt(i).isEnabled());
				list.getChildAt(i).performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no menu line " + activity.getString(title));
	}
}
