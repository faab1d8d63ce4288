package jp.co.welrirel.displaysystem.shuriken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import jp.co.welrirel.displaysystem.shurikenint.R;
import standin.DisplayPc;
import standin.PeerTablet;
import standin.StandInNet;

/**
 * Downloads tab, files pushed by the PC, the file picker, documents from the PC and quick receive, each from the
 * main screen's start (and a login to the stand-in PC where CPCP is needed).
 */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
	private Application app;
	private ShurikenActivity activity;
	/**
	 * Set only by startAndLogin; start and tearDown use it to tell logged-in tests from the
	 * others.
	 */
	private DisplayPc pc;

	@Before
	public void setUp() {
		app = AppDriver.accepted();
		AppDriver.newProcess();
	}

	@After
	public void tearDown() {
		// activity stays null when a test fails before start, so the screen fragment is looked up
		// only if it exists; a logged-in test is reset through AppDriver, the others only stop the
		// screen tab's polling.
		MenuFragment screen = activity == null ? null : (MenuFragment) activity.pagerAdapter.fragments.get("screen");
		if (pc != null) {
			AppDriver.reset(screen);
		} else if (screen != null) {
			screen.stopPolling();
		}
	}

	/** Runs a stand-in device's action off the main thread, idling the app's looper until it ends. */
	private static void await(String what, Runnable action) throws InterruptedException {
		Thread thread = new Thread(action);
		thread.start();
		AppDriver.waitFor(what, () -> !thread.isAlive());
	}

	private static File write(File dir, String name, String text) throws Exception {
		dir.mkdirs();
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// getBytes uses the platform charset, which is fine here because every test text is
			// plain ASCII.
			out.write(text.getBytes());
		}
		return file;
	}

	/** Starts the app from its launcher activity: the splash (which starts CPCP) opens the main screen on the tab. */
	private void start(String tab) throws Exception {
		AppDriver.grantPermissions(app);
		// commit writes synchronously, so the tab is stored before the splash and main screen read
		// it.
		app.getSharedPreferences("tab", Context.MODE_PRIVATE).edit().putString("tab", tab).commit();
		Robolectric.buildActivity(SplashActivity.class).setup();
		Intent main = AppDriver.afterSplash(app);
		if (pc != null) {
			// Only a logged-in test needs CPCP, which the splash starts; the main screen is opened
			// once its client singleton exists.
			AppDriver.waitFor("CPCP", () -> CpcpClient.getInstance() != null);
		}
		activity = AppDriver.open(main).get();
	}

	/** Starts the app on the screen tab and logs in to the stand-in PC as its user would. */
	private void startAndLogin() throws Exception {
		AppDriver.withStandIns();
		pc = StandInNet.pc();
		start("screen");
		AppDriver.logIn(activity);
	}

	private static void tap(ListView list, int position) {
		// The row's view is built from the adapter and the position doubles as the id; idling
		// afterwards runs whatever the click posted.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		AppDriver.idle();
	}

	private static void menu(ShurikenFragment2 fragment, FileOperation item) {
		// The item is picked by the enum constant's ordinal, so the fragment's menu must hold its
		// items in FileOperation's declared order.
		fragment.getMenu().getItem(item.ordinal()).getListener().onClick(null);
		AppDriver.idle();
	}

	private static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
	}

	/*
	 * Its own sandbox: StateManager keeps the tab's folders in static finals taken when it is first loaded, and
	 * Robolectric gives every test a new external storage folder.
	 */
	@Test
	@Config(instrumentedPackages = "jp.co.welrirel.displaysystem.shurikenint")
	public void downloadsTabListsNewestFirstAndOpensRenamesDeletesAndDeletesSelected() throws Exception {
		start("download");
		ReceiveFilesFragment tab = (ReceiveFilesFragment) activity.pagerAdapter.fragments.get("download");
		ListView list = (ListView) tab.getView().findViewById(R.id.fileList);
		// Three rows show before any file is written; the later taps rely on row 0 leading into
		// the received files.
		assertEquals(3, list.getAdapter().getCount());
		// The file type selects which folder getFilePath returns; here the received files' folder,
		// where the test writes its files.
		tab.viewMode.setFileType(FileCategory.RECEIVE_FILE);
		File dir = new File(tab.viewMode.getFilePath());
		File older = write(dir, "older.txt", "1");
		// Setting older back a minute keeps newest-first order certain even if both writes get the
		// same timestamp.
		older.setLastModified(System.currentTimeMillis() - 60000);
		File newer = write(dir, "newer.pdf", "2");

		tap(list, 0);
		assertEquals(ScreenState.RECEIVE_FILE_SELECT, tab.viewMode.getState());
		// Index 0 of fileEntries is not a file, so the files start at 1: newer.pdf, then
		// older.txt.
		assertEquals(newer.getPath(), ((ItemState) tab.fileEntries.get(1)).getText());
		assertEquals(older.getPath(), ((ItemState) tab.fileEntries.get(2)).getText());

		// tap: preview with the file actions; open hands a content URI to a viewer
		tap(list, 1);
		assertEquals(View.VISIBLE, tab.extensionLayout.getVisibility());
		assertTrue(tab.getMenu().getItem(FileOperation.EXECUTE.ordinal()).isSelected());
		menu(tab, FileOperation.EXECUTE);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("content", view.getData().getScheme());
		// The content URI comes from the app's provider, whose authority is the package name plus
		// ".provider"; the MIME type follows from the .pdf extension.
		assertEquals(app.getPackageName() + ".provider", view.getData().getAuthority());
		assertEquals("application/pdf", view.getType());

		// mail: choose the mailer, which gets the file as a stream
		installMailer();
		menu(tab, FileOperation.SEND_MAIL);
		ListView mailers = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.mailer_list);
		tap(mailers, 0);
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("com.example.mail", mail.getComponent().getPackageName());
		// The file is attached as a content URI in EXTRA_STREAM rather than as a file path.
		assertEquals("content", ((android.net.Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

		// rename
		menu(tab, FileOperation.RENAME);
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) rename.findViewById(R.id.new_name)).setText("renamed.pdf");
		yes();
		File renamed = new File(dir, "renamed.pdf");
		assertTrue(renamed.exists());
		assertFalse(newer.exists());
		assertEquals(app.getString(R.string.fileselect_file_renamed), ShadowToast.getTextOfLatestToast());

		// delete
		menu(tab, FileOperation.DELETE);
		yes();
		assertFalse(renamed.exists());
		// Deleting the previewed file returns the tab from the preview to its file list.
		assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.fileListLayout).getVisibility());

		// edit mode: select all, delete selected
		File third = write(dir, "third.txt", "3");
		tab.getView().findViewById(R.id.editButton).performClick();
		assertEquals(ScreenState.RECEIVE_FILE_EDIT, tab.viewMode.getState());
		assertEquals(2, tab.fileEntries.size());
		tab.getView().findViewById(R.id.allSelectButton).performClick();
		// The delete button is checked as enabled once every entry is selected.
		assertTrue(tab.getView().findViewById(R.id.deleteButton).isEnabled());
		tab.getView().findViewById(R.id.deleteButton).performClick();
		yes();
		assertFalse(older.exists());
		assertFalse(third.exists());
		assertEquals(app.getString(R.string.delete_complete), ShadowToast.getTextOfLatestToast());
	}

	/** A mail app as the device would list it for mailto:. */
	private void installMailer() {
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = "com.example.mail";
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.icon = android.R.drawable.ic_dialog_email;
		shadowOf(app.getPackageManager()).installPackage(info);
		android.content.ComponentName compose = new android.content.ComponentName(info.packageName, "com.example.mail.Compose");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(compose);
		android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_SENDTO);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("mailto");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(compose, filter);
	}

	@Test
	public void fileFromThePcLandsInTheDownloadFolderAndMarksTheTab() throws Exception {
		startAndLogin();
		File file = write(new File(app.getCacheDir(), "pc"), "report.png", "from the PC");
		String[] saved = new String[1];
		// pushFile blocks until the app answers, so it runs through await; it returns the path the
		// app reported for the saved file.
		await("the pushed file", () -> saved[0] = pc.pushFile(file, "image/png"));
		// The file is first saved under the work folder, then moved into the download folder,
		// after which the work copy is gone.
		assertTrue(saved[0].startsWith(activity.getWorkDir().getPath()));
		File arrived = new File(ShurikenActivity.getDownloadDir(), "report.png");
		AppDriver.waitFor("the file in the download folder", arrived::exists);
		assertFalse(new File(saved[0]).exists());
		assertEquals(app.getString(R.string.downloads_receivefile, arrived.getPath()), ShadowToast.getTextOfLatestToast());
		// The arrived path is also handed to the media scanner.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(arrived.getPath()));
		ImageView icon = (ImageView) activity.pagerAdapter.fragments.get("download").sessionHolder.view
				.findViewById(R.id.tab_item_icon);
		// A received file switches the Downloads tab's icon to the check drawable.
		assertEquals(R.drawable.tab_downloads_check, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void filePickerReturnsTheTappedFileToTheSendTab() throws Exception {
		start("shuriken");
		File picked = write(ShurikenActivity.getDownloadDir(), "pick.txt", "x");
		ShurikenFragment send = (ShurikenFragment) activity.pagerAdapter.fragments.get("shuriken");
		send.getMenu().getItem(MenuAction.SELECT_FILE.ordinal()).getListener().onClick(null);
		AppDriver.idle();
		// The picker is started for a result, so its intent is taken from the started-for-result
		// record.
		Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
		// the tablet is turned while the picker shows, which makes it anew
		FileListActivity picker = Robolectric.buildActivity(FileListActivity.class, open).setup().recreate().get();
		// btn_dir1 switches to the folder the test wrote pick.txt into; its row is then looked up
		// by path, since row order is not fixed.
		picker.findViewById(R.id.btn_dir1).performClick();
		ListView list = (ListView) picker.findViewById(android.R.id.list);
		int row = picker.fileListFragment.items.indexOf(picked.getAbsolutePath());
		tap(list, row);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// Robolectric does not pass results between activities on its own, so the picker's result
		// is delivered to the main screen by hand.
		shadowOf(activity).receiveResult(open, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		AppDriver.idle();
		assertEquals(picked.getAbsolutePath(), send.filePath);
	}

	@Test
	public void documentsReloadGetCancelGetAllDeleteAndLogout() throws Exception {
		startAndLogin();
		DisplayPc.Document first = pc.addDocument(write(new File(app.getCacheDir(), "docs"), "first.pdf", "1"));
		DisplayPc.Document second = pc.addDocument(write(new File(app.getCacheDir(), "docs"), "second.pdf", "2"));
		MenuFragment screen = (MenuFragment) activity.pagerAdapter.fragments.get("screen");
		// The button starts DocumentsReceiveActivity; the test builds that screen from the
		// recorded intent.
		screen.downloadButton.performClick();
		DocumentsReceiveActivity docs = Robolectric.buildActivity(DocumentsReceiveActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();

		// Reload sends reqDocInfo; the list fills once the PC's reply is handled.
		docs.findViewById(R.id.reloadButton).performClick();
		AppDriver.waitFor("the document list", () -> docs.items.size() == 2);
		assertTrue(pc.received().contains("reqDocInfo"));
		// A list holding documents also changes the main screen's download button drawable.
		AppDriver.waitFor("the new-documents mark",
				() -> shadowOf(screen.downloadButton.getDrawable()).getCreatedFromResId() == R.drawable.menu_download_documents_exist);
		// The PC's order is not fixed, so the index is chosen by id; getUrl holds the document's
		// id.
		int at = docs.items.get(0).getUrl().equals(first.id) ? 0 : 1;
		DocumentItem item = docs.items.get(at);
		DocumentItem other = docs.items.get(1 - at);
		assertEquals(second.id, other.getUrl());

		// tap a ready item: the PC's file is saved into the session folder
		tap(docs.fileList, at);
		AppDriver.waitFor("the first document", () -> item.getStatus() == Document.DOWNLOAD_STATUS.RECEIVED);
		assertTrue(pc.received().contains("reqDocument:" + first.id));
		assertEquals(DocumentManager.getSessionDir(), new File(item.getLocalPath()).getParentFile());
		assertEquals("1", new String(java.nio.file.Files.readAllBytes(new File(item.getLocalPath()).toPath())));

		// open hands the received copy to a viewer
		docs.fileList.getOnItemLongClickListener().onItemLongClick(docs.fileList, null, at, at);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		AppDriver.idle();
		Intent view = shadowOf(docs).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("content", view.getData().getScheme());

		// the row's cancel icon while the document still waits for the PC: it ends cancelled, with no file
		pc.transferMillis = 3000;
		tap(docs.fileList, 1 - at);
		assertEquals(Document.DOWNLOAD_STATUS.STAY, other.getStatus());
		docs.fileList.getAdapter().getView(1 - at, null, docs.fileList).findViewById(R.id.cancelImage).performClick();
		AppDriver.waitFor("the cancel", () -> other.getStatus() == Document.DOWNLOAD_STATUS.READY);
		assertTrue(pc.received().contains("cancelDocument:" + second.id));
		assertFalse(new File(DocumentManager.getSessionDir(), "second.pdf").exists());
		// Restoring the short transfer time lets get all finish quickly.
		pc.transferMillis = 100;

		// get all fetches the remaining ready one
		docs.findViewById(R.id.allGetBtn).performClick();
		AppDriver.waitFor("the second document", () -> other.getStatus() == Document.DOWNLOAD_STATUS.RECEIVED);

		// delete the local copy from the long-press items; tapping it then asks to download again
		docs.fileList.getOnItemLongClickListener().onItemLongClick(docs.fileList, null, at, at);
		// The long-press menu's second item deletes the local copy; after that, tapping the row
		// asks whether to download again.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		AppDriver.idle();
		assertFalse(item.exists2());
		tap(docs.fileList, at);
		assertEquals(app.getString(R.string.msg_download_again),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Logging out finishes the documents screen as well.
		activity.logout(true);
		AppDriver.idle();
		assertTrue(docs.isFinishing());
	}

	@Test
	public void aDocumentThatArrivesAfterTheScreenClosesIsStillSaved() throws Exception {
		startAndLogin();
		pc.addDocument(write(new File(app.getCacheDir(), "docs"), "late.pdf", "3"));
		((MenuFragment) activity.pagerAdapter.fragments.get("screen")).downloadButton.performClick();
		ActivityController<DocumentsReceiveActivity> shown = Robolectric.buildActivity(DocumentsReceiveActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup();
		DocumentsReceiveActivity docs = shown.get();
		docs.findViewById(R.id.reloadButton).performClick();
		AppDriver.waitFor("the document list", () -> docs.items.size() == 1);
		DocumentItem item = docs.items.get(0);
		// A one-second transfer keeps the download running while the screen is destroyed, so the
		// save must complete without the activity.
		pc.transferMillis = 1000;
		tap(docs.fileList, 0);
		shown.pause().stop().destroy();
		AppDriver.waitFor("the document", () -> item.getStatus() == Document.DOWNLOAD_STATUS.RECEIVED);
		assertEquals(new File(DocumentManager.getSessionDir(), "late.pdf").getPath(), item.getLocalPath());
	}

	/* Its own sandbox (a config no other test has), so that the Downloads tab's folders are this test's (see above). */
	@Test
	@Config(instrumentedPackages = "jp.co.welrirel.displaysystem.shurikenint.quick")
	public void quickReceiveSavesATabletsFilesWhileOpenAndRefusesWhenClosed() throws Exception {
		startAndLogin();
		// Tab 2 must be current for the download fragment's RECEIVE item to open
		// QuickFileReceiveActivity for a result.
		activity.getTabHost().setCurrentTab(2);
		AppDriver.idle();
		menu(activity.pagerAdapter.fragments.get("download"), FileOperation.RECEIVE);
		Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
		ActivityController<QuickFileReceiveActivity> controller = Robolectric.buildActivity(QuickFileReceiveActivity.class, open).setup();
		QuickFileReceiveActivity receive = controller.get();
		PeerTablet tablet = StandInNet.tablet();
		// The avatar is set before sending so the receiver's sender lookup sees it.
		tablet.setAvatar(3);
		File file = write(new File(app.getCacheDir(), "tablet"), "photo.txt", "hello");

		// the first file: its row shows before its completion is handled, so it can be cancelled
		Thread first = new Thread(() -> tablet.quickSend(file));
		first.start();
		first.join(15000);
		assertFalse(first.isAlive());
		// Polls up to 500 times 10 ms, about 5 seconds, for the entry that the sender lookup adds
		// from its own thread.
		for (int i = 0; i < 500 && receive.fileEntries.isEmpty(); i++) {
			Thread.sleep(10); // the sender's name and avatar are looked up on their own thread
		}
		ListView list = (ListView) receive.findViewById(R.id.mainListView);
		// Runs at most 100 main-looper tasks one by one, stopping once a row exists, rather than
		// idling all of them.
		for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(tablet.name, ((android.widget.TextView) row.findViewById(R.id.sender_name_text)).getText().toString());
		row.findViewById(R.id.cancel_button).performClick();
		// Cancel sends quickCancel with the file name, yet the file stays saved because its
		// transfer had already finished.
		assertTrue(tablet.received().contains("quickCancel:photo.txt"));
		AppDriver.idle();
		File saved = new File(receive.getDownloadDir(), "photo.txt");
		assertTrue(saved.exists());

		// the same name again gets a free name
		await("the second quick send", () -> tablet.quickSend(file));
		AppDriver.idle();
		assertTrue(new File(receive.getDownloadDir(), "photo-1.txt").exists());
		assertEquals(2, list.getAdapter().getCount());

		// Destroying the receive screen closes quick receive, so the last send below must be
		// refused.
		controller.pause().stop().destroy();
		// the Downloads tab lists it with the received files
		ReceiveFilesFragment tab = (ReceiveFilesFragment) activity.pagerAdapter.fragments.get("download");
		// Tapping row 0 enters the received files list, which then includes the quick-received
		// file.
		tap((ListView) tab.getView().findViewById(R.id.fileList), 0);
		assertTrue(tab.fileEntries.stream().anyMatch(e -> saved.getPath().equals(((ItemState) e).getText())));
		// Starting from a non-null value lets the null check prove that quickSend itself returned
		// null.
		String[] refused = { "" };
		await("the refused quick send", () -> refused[0] = tablet.quickSend(file));
		assertNull(refused[0]);
	}
}
