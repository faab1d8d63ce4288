/*
 * Robolectric tests that drive ShurikenActivity through AppDriver's start and open helpers, then
 * check its fields, views, preferences, files, toasts and dialogs. Each test gets the Application
 * from setUp and uses the private helpers to send key and touch events and read what the window
 * shows. Several checks depend on the order of steps within a test; for example, the first Back
 * after a tab's first visit only closes that tab's help.
 */
package jp.co.welrirel.displaysystem.shuriken;

import static jp.co.welrirel.displaysystem.shuriken.AppDriver.idle;
import static jp.co.welrirel.displaysystem.shuriken.AppDriver.open;
import static jp.co.welrirel.displaysystem.shuriken.AppDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * Main screen: tabs, slide menu, help, licence, back and exit, a shared file, secret files. ShurikenActivity is
 * never destroyed here: its onDestroy ends the process with System.exit(0).
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
	/**
	 * Set before each test by AppDriver.accepted; the cast in the first test requires it to be a
	 * ShurikenApplication.
	 */
	private Application app;

	@Before
	public void setUp() {
		app = AppDriver.accepted();
	}

	/**
	 * Sends both halves of a Back press, down then up, through the activity's own dispatch so its
	 * key handling sees a whole press. Each call counts as one Back toward the double-press exit.
	 */
	private static void back(ShurikenActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Taps at (5, 5) in the view's own coordinates with a 10 ms press, then idles 600 ms so work
	 * the tap posts can run before the caller checks positions.
	 */
	private static void tap(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
		idle(600);
	}

	/** Whether the view lies wholly inside the window, where a finger can reach it. */
	private static boolean inWindow(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		View window = view.getRootView();
		// Only the horizontal extent is checked. For example, a 100-wide view at x 950 in a
		// 1000-wide root fails because 950 + 100 > 1000, and a view that is hidden or has zero
		// width always fails.
		return view.isShown() && view.getWidth() > 0 && at[0] >= 0 && at[0] + view.getWidth() <= window.getWidth();
	}

	/**
	 * Collects the text of every TextView under the view, depth first, one line each; other views
	 * that are not groups add nothing.
	 */
	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}

	@Test
	public void tabsSlideMenuHelpLicenceAndBackExit() {
		// Fragments are keyed by tab tag, and "screen" is the tab this start opens on.
		ShurikenActivity activity = start("screen");
		assertEquals(3, activity.pagerAdapter.getCount());
		assertTrue(activity.pagerAdapter.fragments.get("screen") instanceof MenuFragment);
		assertTrue(activity.pagerAdapter.fragments.get("shuriken") instanceof ShurikenFragment);
		assertTrue(activity.pagerAdapter.fragments.get("download") instanceof ReceiveFilesFragment);
		// the slide menu shows the current tab's menu, login on the left and help on the right
		assertSame(activity.pagerAdapter.fragments.get("screen").getMenu(), activity.menuItems);
		assertTrue(((LinearLayout) activity.findViewById(R.id.slide_menu_list)).getChildCount() > 0);
		assertEquals(app.getString(R.string.menu_login), ((TextView) activity.findViewById(R.id.slidemenu_login_title)).getText());

		// the knob slides the menu's lines in together with the tab bar; help shows the tab's help image
		assertTrue(activity.slideMenuOpen);
		View help = activity.findViewById(R.id.slidemenu_help);
		// At start slideMenuOpen is true and the help button lies outside the window. The knob tap
		// clears both flags and brings the button in, and a second tap sets both flags again.
		assertFalse(inWindow(help));
		tap(activity.findViewById(R.id.slide_menu_button));
		assertFalse(activity.slideMenuOpen || activity.helpMenuOpen);
		assertTrue(inWindow(help));
		help.performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.help_layout).getVisibility());
		// Back while the help is visible only hides it.
		back(activity);
		assertEquals(View.GONE, activity.findViewById(R.id.help_layout).getVisibility());
		// the knob slides it out again
		tap(activity.findViewById(R.id.slide_menu_button));
		assertTrue(activity.slideMenuOpen && activity.helpMenuOpen);
		assertFalse(inWindow(help));

		// the tab is kept for the next start
		activity.getTabHost().setCurrentTab(1);
		// Lets work posted by the tab change run before the preference and the menu are read.
		idle();
		// The tab is stored by its tag in the "tab" preferences file, not by its index.
		assertEquals("shuriken", app.getSharedPreferences("tab", Context.MODE_PRIVATE).getString("tab", null));
		assertSame(activity.pagerAdapter.fragments.get("shuriken").getMenu(), activity.menuItems);
		// its first visit shows its help, which Back closes first
		assertEquals(View.VISIBLE, activity.findViewById(R.id.help_layout).getVisibility());
		back(activity);
		assertEquals(View.GONE, activity.findViewById(R.id.help_layout).getVisibility());

		// licence: the licence file with the app name and version
		RoboMenu menu = new RoboMenu(activity);
		// Fills the RoboMenu; the licence entry is expected as item 0.
		activity.onCreateOptionsMenu(menu);
		((RoboMenuItem) menu.getItem(0)).click();
		Dialog licence = ShadowDialog.getLatestDialog();
		// Flattens the whole dialog decor, so the checks pass wherever in the dialog the version
		// and heading appear.
		String shown = texts(licence.getWindow().getDecorView());
		assertTrue(shown.contains(((ShurikenApplication) app).getVersionString()));
		assertTrue(shown.contains("Open source licences"));
		licence.dismiss();

		// Back twice within app_backey_exit_time leaves
		back(activity);
		// The help was closed above, so this Back is the first of the pair: it shows the toast and
		// leaves the activity running.
		assertEquals(app.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		back(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backWithUnsavedMemoAsksBeforeLeaving() {
		ShurikenActivity activity = start("screen");
		// Both the field and the setter mark an unsaved memo before any Back; hasUnsavedMemo is
		// read below.
		activity.memoModified = true;
		activity.setUnsavedMemo(true);
		// the first visit shows the tab's help, which the first Back closes
		assertEquals(View.VISIBLE, activity.findViewById(R.id.help_layout).getVisibility());
		back(activity);
		back(activity);
		// The first Back closes the help, as the comment above says. The next two form the double
		// press that would otherwise leave, but with an unsaved memo they open the exit_message
		// dialog instead.
		back(activity);
		assertFalse(activity.isFinishing());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.exit_message), shadowOf(dialog).getMessage().toString());
		// The negative button discards the memo and leaves, as the two checks after it show.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.hasUnsavedMemo());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void storageFoldersMadeAndUnmountShowsStorageDialog() {
		ShurikenActivity activity = start("screen");
		// All three folders exist right after start.
		assertTrue(activity.getWorkDir().isDirectory() && activity.getCameraDir().isDirectory()
				&& ShurikenActivity.getOutputDir().isDirectory());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Both the shadowed storage state and the broadcast report the unmount.
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.error_unmount_sdcard), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		// Dismissing with the negative button sets result code 1001 and finishes the activity.
		assertEquals(1001, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sharedFileOpensSendTabAfterEulaCheck() throws Exception {
		// Clearing the "eula" preferences means the shared file still opens, but EulaActivity is
		// started next.
		app.getSharedPreferences("eula", Context.MODE_PRIVATE).edit().clear().commit();
		File file = new File(Environment.getExternalStorageDirectory(), "shared.txt");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write("hello".getBytes());
		}
		// An ACTION_SEND with a file Uri selects tab 1 and hands the file's path to that tab's
		// ShurikenFragment.
		ShurikenActivity activity = open(new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))).get();
		assertEquals(1, activity.getTabHost().getCurrentTab());
		assertEquals(file.getPath(), ((ShurikenFragment) activity.pagerAdapter.fragments.get("shuriken")).filePath);
		assertEquals(EulaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void secretFilesOfOtherAccountsDeletedOnTabChangeAndAllOnLogout() throws Exception {
		ShurikenActivity activity = start("screen");
		File mine = new File(ShurikenActivity.getDownloadDir(), "mine.txt");
		File other = new File(ShurikenActivity.getDownloadDir(), "other.txt");
		mine.createNewFile();
		other.createNewFile();
		// The "secret-files" preferences map each file path to the account GUID it belongs to.
		activity.getSharedPreferences("secret-files", 0).edit()
				.putString(mine.getPath(), "GUID-A").putString(other.getPath(), "GUID-B").commit();
		ReceiverInfo account = new ReceiverInfo();
		account.guid = "GUID-A";
		activity.applyAccount(account, 0, "");

		// Changing tab deletes only the listed files whose GUID differs from the current
		// account's, here other.txt.
		activity.getTabHost().setCurrentTab(2);
		assertTrue(mine.exists());
		assertFalse(other.exists());

		// logout(true) deletes every listed file and empties the map.
		activity.logout(true);
		assertFalse(mine.exists());
		assertTrue(activity.getSharedPreferences("secret-files", 0).getAll().isEmpty());
	}
}
