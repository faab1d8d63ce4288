package jp.co.welrirel.displaysystem.shuriken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import jp.co.welrirel.displaysystem.shurikenint.R;
import standin.DisplayPc;
import standin.PeerTablet;
import standin.StandInNet;

/**
 * Send tab: choose a file, send it to the stand-in PC, quick send it to the stand-in tablet, import.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendTabTest {
	private Application app;
	private ShurikenActivity activity;
	private ShurikenFragment send;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app.getSharedPreferences("eula", Context.MODE_PRIVATE).edit()
				.putInt("accept_version", app.getResources().getInteger(R.integer.eula_version)).commit();
		StandInNet.install(app);
	}

	@After
	public void tearDown() {
		StandInNet.reset();
	}

	private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	private void start() {
		activity = Robolectric.buildActivity(ShurikenActivity.class, new Intent().putExtra("tab", "shuriken")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		send = (ShurikenFragment) activity.pagerAdapter.fragments.get("shuriken");
	}

	/** Logs in to the stand-in PC as the user would: the login screen, the PC in its list, a name. */
	private DisplayPc login() throws Exception {
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		if (login == null) {
			clickMenu(R.string.menu_login);
			login = shadowOf(activity).getNextStartedActivityForResult();
		}
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		Activity loginActivity = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
		DisplayPc pc = StandInNet.pc();
		ListView devices = (ListView) loginActivity.findViewById(R.id.lst_devices);
		waitFor("the PC in the list", () -> devices.getAdapter() != null && devices.getAdapter().getCount() > 1);
		int row = 0;
		while (!String.valueOf(devices.getAdapter().getItem(row)).endsWith("\n" + pc.address)) {
			row++;
		}
		devices.performItemClick(devices.getChildAt(row), row, row);
		shadowOf(Looper.getMainLooper()).idle();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt_name)).setText("Tester");
		((Button) dialog.findViewById(R.id.btn_login)).performClick();
		waitFor("the login reply", loginActivity::isFinishing);
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, shadowOf(loginActivity).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isLoggedIn());
		return pc;
	}

	/** Clicks the send tab's slide-menu line with this title; it must be enabled. */
	private void clickMenu(int title) {
		activity.refreshSlideMenu();
		ViewGroup list = (ViewGroup) activity.findViewById(R.id.slide_menu_list);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(R.id.slidemenu_list_title);
			if (text != null && text.getText().toString().equals(app.getString(title))) {
				assertTrue(app.getString(title) + " enabled", list.getChildAt(i).isEnabled());
				list.getChildAt(i).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		if (title == R.string.menu_login) {
			activity.findViewById(R.id.slidemenu_login).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			return;
		}
		throw new AssertionError("no menu line " + app.getString(title));
	}

	/** Picks a picture in the gallery the select-image item opens. */
	private File pickImage() throws Exception {
		File picture = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
		Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(40, 120, 200));
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		clickMenu(R.string.shuriken_menu_select_image);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		shadowOf(Looper.getMainLooper()).idle();
		return picture;
	}

	private File writeFile(String name) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write("%PDF-1.4 minutes".getBytes());
		}
		return file;
	}

	@Test
	public void chooseImageShowsPictureAndChooseFileShowsIconAndName() throws Exception {
		start();
		File picture = pickImage();
		assertEquals(picture.getPath(), send.filePath);
		assertTrue(send.thumbnailView.hasBitmap());
		assertEquals(View.GONE, send.fileLayout.getVisibility());

		// clear asks first, then empties the tab
		clickMenu(R.string.shuriken_menu_clear);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(send.filePath);
		assertFalse(send.thumbnailView.hasBitmap());

		File document = writeFile("minutes.pdf");
		clickMenu(R.string.shuriken_menu_select_file);
		ShadowActivity.IntentForResult list = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(FileListActivity.class.getName(), list.intent.getComponent().getClassName());
		shadowOf(activity).receiveResult(list.intent, Activity.RESULT_OK,
				new Intent().putExtra("ID_FILE_PATH", document.getPath()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, send.fileLayout.getVisibility());
		assertEquals("minutes.pdf", ((TextView) send.fileLayout.findViewById(R.id.file_name)).getText().toString());
	}

	/** An upward swipe over the picture, as a fling to send it. */
	private void swipeUp() {
		View view = send.thumbnailView;
		float x = view.getWidth() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, view.getHeight() * 0.9f, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, view.getHeight() * 0.1f, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pasteAndInsertArriveAtThePcWithTheirContentType() throws Exception {
		start();
		File picture = pickImage();
		swipeUp();
		assertEquals(app.getString(R.string.shuriken_sendfile_nologin), ShadowToast.getTextOfLatestToast());

		// logged in, the picture still chosen is pasted
		DisplayPc pc = login();
		clickMenu(R.string.shuriken_menu_image_paste_send);
		waitFor("the picture at the PC", () -> pc.receivedFiles().size() == 1);
		assertEquals("Content-type:image/jpeg; x-shuriken-action=paste", pc.receivedTypes().get(0));
		assertEquals(picture.length(), pc.receivedFiles().get(0).length());
		waitFor("the done toast", () -> app.getString(R.string.shuriken_sendfile_send_finish).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(send.filePath);

		File document = writeFile("minutes.pdf");
		clickMenu(R.string.shuriken_menu_select_file);
		ShadowActivity.IntentForResult list = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(list.intent, Activity.RESULT_OK,
				new Intent().putExtra("ID_FILE_PATH", document.getPath()));
		shadowOf(Looper.getMainLooper()).idle();
		clickMenu(R.string.shuriken_menu_new_paste_send);
		waitFor("the document at the PC", () -> pc.receivedFiles().size() == 2);
		assertEquals("Content-type:application/pdf; x-shuriken-action=insert", pc.receivedTypes().get(1));

		// an upward swipe over the picture sends it too
		pickImage();
		swipeUp();
		waitFor("the swiped picture at the PC", () -> pc.receivedFiles().size() == 3);
		assertEquals("Content-type:image/jpeg; x-shuriken-action=paste", pc.receivedTypes().get(2));
	}

	@Test
	public void quickSendFindsTheTabletAndSendsTheFile() throws Exception {
		start();
		PeerTablet tablet = StandInNet.tablet();
		File picture = pickImage();
		clickMenu(R.string.shuriken_menu_file_quick_send);
		ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(QuickFileSendActivity.class.getName(), open.intent.getComponent().getClassName());
		QuickFileSendActivity quick = Robolectric.buildActivity(QuickFileSendActivity.class, open.intent).setup().get();

		// the search starts with the screen and lists the tablet that answers QuickSend
		ListView devices = (ListView) quick.findViewById(R.id.mainListView);
		waitFor("the tablet in the list", () -> devices.getAdapter().getCount() == 1);
		assertTrue(tablet.received().contains("QuickSend"));
		View row = devices.getAdapter().getView(0, null, devices);
		assertEquals(tablet.name, ((TextView) row.findViewById(R.id.receiver_name_text)).getText().toString());
		assertNotNull("the tablet's avatar", ((ImageView) row.findViewById(R.id.receiver_image)).getDrawable());
		((CheckBox) row.findViewById(R.id.receiver_check)).setChecked(true);

		quick.onClickPositiveButton(null);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the send to finish", quick::isFinishing);
		assertEquals(1, tablet.receivedFiles().size());
		assertEquals("Content-type:image/jpeg; x-shuriken-action=quick", tablet.receivedTypes().get(0));
		assertEquals(picture.length(), tablet.receivedFiles().get(0).length());

		// back on the send tab the selection is cleared
		shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(quick).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(send.filePath);
	}

	@Test
	public void importSendsImportDataToThePc() throws Exception {
		start();
		DisplayPc pc = login();
		clickMenu(R.string.remote_menu_import);
		waitFor("the import datagram", () -> pc.udp().received().contains("PENSOFT: importdata"));
	}
}
