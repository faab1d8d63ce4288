package jp.co.welrirel.displaysystem.shuriken;

import static jp.co.welrirel.displaysystem.shuriken.AppDriver.clickMenu;
import static jp.co.welrirel.displaysystem.shuriken.AppDriver.idle;
import static jp.co.welrirel.displaysystem.shuriken.AppDriver.logIn;
import static jp.co.welrirel.displaysystem.shuriken.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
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
	/**
	 * Set by start() and read by every helper; it is null until start() runs.
	 */
	private ShurikenActivity activity;
	/**
	 * The tab's fragment, whose filePath, thumbnailView and fileLayout show what is currently
	 * chosen for sending.
	 */
	private ShurikenFragment send;

	@Before
	public void setUp() {
		app = AppDriver.withStandIns();
	}

	@After
	public void tearDown() {
		StandInNet.reset();
	}

	private void start() {
		activity = AppDriver.start("shuriken");
		// The fragment is looked up under the same key the activity was started with and cast to
		// the send tab's class.
		send = (ShurikenFragment) activity.pagerAdapter.fragments.get("shuriken");
	}

	/** Logs in to the stand-in PC as the user would, from the login item unless the login screen is asked for already. */
	private DisplayPc login() throws Exception {
		// peek leaves a pending login request in place for logIn to use. Only when nothing is
		// pending is the slide menu's login item clicked, with the looper idled, so that the login
		// screen gets started.
		if (shadowOf(activity).peekNextStartedActivityForResult() == null) {
			activity.refreshSlideMenu();
			activity.findViewById(R.id.slidemenu_login).performClick();
			idle();
		}
		logIn(activity);
		return StandInNet.pc();
	}

	/** Picks a picture in the gallery the select-image item opens. */
	private File pickImage() throws Exception {
		// A real 320x240 JPEG filled with one colour, so the tab can decode a thumbnail from it.
		// Its byte length is later compared with what the PC or tablet received.
		File picture = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
		Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(40, 120, 200));
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		clickMenu(activity, R.string.shuriken_menu_select_image);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// Lets the tab's result handling run before the caller checks filePath or the thumbnail.
		idle();
		return picture;
	}

	private File writeFile(String name) throws Exception {
		// Any name can be given. The content begins with a PDF header, and the tests choose this
		// file through the file list, not the gallery.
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
		// A chosen picture fills filePath and the thumbnail, and it keeps the icon-and-name layout
		// hidden.
		assertEquals(picture.getPath(), send.filePath);
		assertTrue(send.thumbnailView.hasBitmap());
		assertEquals(View.GONE, send.fileLayout.getVisibility());

		// clear asks first, then empties the tab
		clickMenu(activity, R.string.shuriken_menu_clear);
		// The clear item only opens a confirmation. Nothing is emptied until its positive button
		// is pressed and the looper idles.
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertNull(send.filePath);
		assertFalse(send.thumbnailView.hasBitmap());

		File document = writeFile("minutes.pdf");
		clickMenu(activity, R.string.shuriken_menu_select_file);
		// Choosing a file goes through FileListActivity, which answers with the path in the
		// ID_FILE_PATH extra instead of a Uri.
		ShadowActivity.IntentForResult list = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(FileListActivity.class.getName(), list.intent.getComponent().getClassName());
		shadowOf(activity).receiveResult(list.intent, Activity.RESULT_OK,
				new Intent().putExtra("ID_FILE_PATH", document.getPath()));
		idle();
		// A non-image choice shows the icon-and-name layout, with the file's base name as its
		// label.
		assertEquals(View.VISIBLE, send.fileLayout.getVisibility());
		assertEquals("minutes.pdf", ((TextView) send.fileLayout.findViewById(R.id.file_name)).getText().toString());
	}

	/** An upward swipe over the picture, as a fling to send it. */
	private void swipeUp() {
		View view = send.thumbnailView;
		// The touch goes down at 90% of the view's height and comes up at 10%, on the same x and
		// 100 ms later, with no move events in between. On a 400 px tall view that is a jump from
		// y=360 to y=40.
		float x = view.getWidth() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, view.getHeight() * 0.9f, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, view.getHeight() * 0.1f, 0));
		idle();
	}

	@Test
	public void pasteAndInsertArriveAtThePcWithTheirContentType() throws Exception {
		start();
		File picture = pickImage();
		// Before any login, the swipe only brings up the not-logged-in toast.
		swipeUp();
		assertEquals(app.getString(R.string.shuriken_sendfile_nologin), ShadowToast.getTextOfLatestToast());

		// logged in, the picture still chosen is pasted
		DisplayPc pc = login();
		// The picture chosen before the login is still selected, so the paste-send item uploads it
		// without picking again.
		clickMenu(activity, R.string.shuriken_menu_image_paste_send);
		waitFor("the picture at the PC", () -> pc.receivedFiles().size() == 1);
		assertEquals("Content-type:image/jpeg; x-shuriken-action=paste", pc.receivedTypes().get(0));
		assertEquals(picture.length(), pc.receivedFiles().get(0).length());
		waitFor("the done toast", () -> app.getString(R.string.shuriken_sendfile_send_finish).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowToast.showedToast(app.getString(R.string.shuriken_sendfile_send_error)));
		// A successful send clears the selection.
		assertNull(send.filePath);

		File document = writeFile("minutes.pdf");
		clickMenu(activity, R.string.shuriken_menu_select_file);
		ShadowActivity.IntentForResult list = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(list.intent, Activity.RESULT_OK,
				new Intent().putExtra("ID_FILE_PATH", document.getPath()));
		idle();
		// The new-paste item sends the chosen document with the insert action, as the second
		// upload.
		clickMenu(activity, R.string.shuriken_menu_new_paste_send);
		waitFor("the document at the PC", () -> pc.receivedFiles().size() == 2);
		assertEquals("Content-type:application/pdf; x-shuriken-action=insert", pc.receivedTypes().get(1));

		// an upward swipe over the picture sends it too
		pickImage();
		// Once logged in, the same upward swipe uploads the picture with the paste action, as the
		// third file.
		swipeUp();
		waitFor("the swiped picture at the PC", () -> pc.receivedFiles().size() == 3);
		assertEquals("Content-type:image/jpeg; x-shuriken-action=paste", pc.receivedTypes().get(2));
	}

	@Test
	public void quickSendFindsTheTabletAndSendsTheFile() throws Exception {
		start();
		PeerTablet tablet = StandInNet.tablet();
		File picture = pickImage();
		// Quick send starts QuickFileSendActivity for result. The test builds that activity from
		// the very intent, because Robolectric only records the start.
		clickMenu(activity, R.string.shuriken_menu_file_quick_send);
		ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(QuickFileSendActivity.class.getName(), open.intent.getComponent().getClassName());
		QuickFileSendActivity quick = Robolectric.buildActivity(QuickFileSendActivity.class, open.intent).setup().get();

		// the search starts with the screen and lists the tablet that answers QuickSend
		ListView devices = (ListView) quick.findViewById(R.id.mainListView);
		// The device search begins when the screen is set up. Exactly one entry is expected, and
		// the tablet must have received the QuickSend query.
		waitFor("the tablet in the list", () -> devices.getAdapter().getCount() == 1);
		assertTrue(tablet.received().contains("QuickSend"));
		// A row is built from the adapter to read the tablet's name and avatar, and its check box
		// is ticked to choose the tablet.
		View row = devices.getAdapter().getView(0, null, devices);
		assertEquals(tablet.name, ((TextView) row.findViewById(R.id.receiver_name_text)).getText().toString());
		assertNotNull("the tablet's avatar", ((ImageView) row.findViewById(R.id.receiver_image)).getDrawable());
		((CheckBox) row.findViewById(R.id.receiver_check)).setChecked(true);

		// The send button opens a confirmation. After its positive button, the send runs until the
		// activity finishes itself.
		quick.onClickPositiveButton(null);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the send to finish", quick::isFinishing);
		assertEquals(1, tablet.receivedFiles().size());
		// The tablet gets the picture with the quick action, at its full length.
		assertEquals("Content-type:image/jpeg; x-shuriken-action=quick", tablet.receivedTypes().get(0));
		assertEquals(picture.length(), tablet.receivedFiles().get(0).length());

		// back on the send tab the selection is cleared
		shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(quick).getResultIntent());
		// The quick-send activity's own result intent is handed back to the main activity, which
		// then clears the chosen file.
		idle();
		assertNull(send.filePath);
	}

	@Test
	public void importSendsImportDataToThePc() throws Exception {
		start();
		DisplayPc pc = login();
		// The import item needs no chosen file. It only sends the importdata datagram to the
		// logged-in PC.
		clickMenu(activity, R.string.remote_menu_import);
		waitFor("the import datagram", () -> pc.udp().received().contains("PENSOFT: importdata"));
	}
}
