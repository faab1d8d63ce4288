package jp.co.welrirel.displaysystem.shuriken;

import static jp.co.welrirel.displaysystem.shuriken.AppDriver.idle;
import static jp.co.welrirel.displaysystem.shuriken.AppDriver.logIn;
import static jp.co.welrirel.displaysystem.shuriken.AppDriver.openLoginDialog;
import static jp.co.welrirel.displaysystem.shuriken.AppDriver.start;
import static jp.co.welrirel.displaysystem.shuriken.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jp.co.welrirel.displaysystem.shurikenint.R;
import standin.DisplayPc;
import standin.StandInNet;

/**
 * Login from the main screen's start to the stand-in display PC: finding it, the login answers, auto re-login and
 * logout by the user and by the PC. ShurikenActivity is never destroyed here (its onDestroy calls System.exit).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private Application app;
	private ShurikenActivity activity;
	private Intent loginRequest;
	private LoginActivity login;
	private DisplayPc pc;

	@Before
	public void setUp() {
		app = AppDriver.withStandIns();
		pc = DisplayPc.get();
	}

	@After
	public void tearDown() {
		StandInNet.reset();
	}

	private static String text(Dialog dialog) {
		return String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
	}

	/** Starts the main screen on the screen tab, whose first focus opens the login screen; waits for the PC's row. */
	private ListView startAndFindPc() throws Exception {
		activity = start("screen");
		return openLogin();
	}

	/** Opens the login screen that the main screen asked for and waits for the PC's row. */
	private ListView openLogin() throws Exception {
		loginRequest = shadowOf(activity).getNextStartedActivityForResult().intent;
		login = AppDriver.openLogin(loginRequest);
		return (ListView) login.findViewById(R.id.lst_devices);
	}

	/** Hands the login screen's result back to the main screen, as Android does when it finishes. */
	private void returnResult() {
		AppDriver.returnResult(activity, loginRequest, login);
	}

	/** The latest dialog once it shows the given message. */
	private AlertDialog waitForDialog(int message) throws InterruptedException {
		String text = app.getString(message);
		waitFor(text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
				&& text.equals(text(ShadowDialog.getLatestDialog())));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void findsThePcAndLogsInWithTheChosenAvatar() throws Exception {
		ListView devices = startAndFindPc();
		// the PC's row (name, location, address) before the manual-input row
		assertEquals(2, devices.getAdapter().getCount());
		assertEquals("Display PC (Room 1)", ((TextView) devices.getAdapter().getView(0, null, devices)
				.findViewById(R.id.login_list_name)).getText().toString());
		assertEquals(app.getString(R.string.login_lst_server_manual), devices.getAdapter().getItem(1).toString());
		// Update clears the list to the manual-input row; the running search finds the PC again
		login.findViewById(R.id.button_update).performClick();
		assertEquals(1, devices.getAdapter().getCount());
		waitFor("the PC found again", () -> devices.getAdapter().getCount() > 1);

		AlertDialog dialog = openLoginDialog(devices, "ABCDEFGHIJKLM");
		assertFalse(dialog.findViewById(R.id.edt_server).isEnabled());
		assertEquals("Display PC", ((EditText) dialog.findViewById(R.id.edt_server)).getText().toString());
		// 13 half-width units are too many
		Button loginButton = (Button) dialog.findViewById(R.id.btn_login);
		loginButton.performClick();
		idle();
		assertEquals(app.getString(R.string.login_over_user_name), ShadowToast.getTextOfLatestToast());

		// the avatar grid: the third avatar
		dialog.findViewById(R.id.imgAvatar).performClick();
		Dialog avatars = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) avatars.findViewById(R.id.avatarView);
		grid.performItemClick(null, 2, 2);
		avatars.findViewById(R.id.avatar_ok_btn).performClick();
		assertTrue(dialog.isShowing());

		((EditText) dialog.findViewById(R.id.edt_name)).setText("Tester");
		loginButton.performClick();
		waitFor("the login reply", login::isFinishing);
		assertTrue(pc.received().stream().anyMatch(c -> c.startsWith("login2:") && c.contains("\fTester\f") && c.endsWith("\f3")));
		assertEquals("Tester", pc.user());
		Intent result = shadowOf(login).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(String.valueOf(pc.udp().port()), result.getStringExtra("port_mypointer"));
		assertEquals(String.valueOf(pc.screen().port()), result.getStringExtra("port_screenshare"));
		assertEquals(pc.hostVersion, result.getStringExtra("intent_hostvversion"));

		// the main screen starts the session with the saved account
		returnResult();
		assertTrue(activity.isLoggedIn());
		assertEquals("Tester", activity.getAccount().username);
		assertEquals(3, activity.getAccount().avatarId);
	}

	@Test
	public void passwordPromptThenPendingUntilThePcApproves() throws Exception {
		ListView devices = startAndFindPc();
		pc.password = "secret";
		pc.approvalPending = true;
		AlertDialog dialog = openLoginDialog(devices, "Tester");
		dialog.findViewById(R.id.btn_login).performClick();
		// errPasswd: the password prompt; the password goes out hashed
		waitFor("the password prompt", () -> ShadowDialog.getLatestDialog().findViewById(R.id.login_password) != null);
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) prompt.findViewById(R.id.login_password)).setText("secret");
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Pending: the waiting dialog, until the PC's operator approves
		waitForDialog(R.string.msg_host_connection);
		assertFalse(pc.received().stream().anyMatch(c -> c.contains("secret")));
		assertFalse(login.isFinishing());
		pc.approveLogin(true);
		waitFor("the approval", login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		returnResult();
		assertTrue(activity.isLoggedIn());
		assertEquals("Tester", pc.user());
	}

	@Test
	public void cancelledWaitSendsCancelLoginAndARefusalIsShown() throws Exception {
		ListView devices = startAndFindPc();
		pc.approvalPending = true;
		openLoginDialog(devices, "Tester").findViewById(R.id.btn_login).performClick();
		waitForDialog(R.string.msg_host_connection).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(pc.received().stream().anyMatch(c -> c.startsWith("cancelLogin:")));

		openLoginDialog(devices, "Tester").findViewById(R.id.btn_login).performClick();
		waitForDialog(R.string.msg_host_connection);
		pc.approveLogin(false);
		waitForDialog(R.string.login_refuse_connection);
		assertFalse(login.isFinishing());
		assertEquals(null, pc.user());
	}

	@Test
	public void lostConnectionLogsTheSavedAccountInAgain() throws Exception {
		activity = start("screen");
		logIn(activity);
		activity.getTabHost().setCurrentTab(1);
		idle();
		ShurikenFragment2 send = activity.pagerAdapter.fragments.get("shuriken");
		long logins = pc.received().stream().filter(c -> c.startsWith("login2:")).count();

		// a failed send logs out; the retry task logs the saved account in again behind its progress dialog
		send.startLoginFlow(new OperationException(OperationType.SEND_FILE, new java.io.IOException("lost")));
		assertFalse(activity.isLoggedIn());
		waitFor("the re-login", activity::isLoggedIn);
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.ProgressDialog));
		assertEquals(logins + 1, pc.received().stream().filter(c -> c.startsWith("login2:")).count());

		// when the PC makes the re-login wait, its later approval reaches the fragment
		pc.approvalPending = true;
		waitFor("the progress dialog to close", () -> send.progressDialog == null);
		send.startLoginFlow(new OperationException(OperationType.SEND_FILE, new java.io.IOException("lost")));
		waitFor("the pending re-login", () -> pc.received().stream().filter(c -> c.startsWith("login2:")).count() == logins + 2);
		assertFalse(activity.isLoggedIn());
		pc.approveLogin(true);
		waitFor("the approved re-login", activity::isLoggedIn);
		assertEquals("Tester", activity.getAccount().username);
	}

	@Test
	public void logoutByTheUserAndByThePc() throws Exception {
		activity = start("screen");
		logIn(activity);
		java.util.List<String> broadcasts = new java.util.ArrayList<>();
		android.support.v4.content.LocalBroadcastManager.getInstance(app).registerReceiver(new android.content.BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent.getAction());
			}
		}, new android.content.IntentFilter("logoutFromServer"));

		// the user: the login item asks first, then logs out at the PC
		activity.findViewById(R.id.slidemenu_login).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(activity.isLoggedIn());
		assertTrue(pc.received().contains("logout"));
		assertEquals(null, pc.user());
		assertTrue(broadcasts.contains("logoutFromServer"));

		// log in again from the same item, typing the PC's address in the manual-input row
		activity.findViewById(R.id.slidemenu_login).performClick();
		idle();
		ListView devices = openLogin();
		devices.performItemClick(null, devices.getAdapter().getCount() - 1, 0);
		idle();
		AlertDialog manual = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText server = (EditText) manual.findViewById(R.id.edt_server);
		assertTrue(server.isEnabled());
		server.setText(pc.address);
		((EditText) manual.findViewById(R.id.edt_name)).setText("Tester");
		manual.findViewById(R.id.btn_login).performClick();
		waitFor("the login reply", login::isFinishing);
		returnResult();
		assertTrue(activity.isLoggedIn());

		// the PC logs the tablet out
		pc.logoutByHost();
		AlertDialog notice = waitForDialog(R.string.logout_from_server_message);
		assertFalse(activity.isLoggedIn());
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(activity.isLoggedIn());
	}
}
