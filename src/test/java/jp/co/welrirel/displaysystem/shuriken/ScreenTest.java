package jp.co.welrirel.displaysystem.shuriken;

import static jp.co.welrirel.displaysystem.shuriken.AppDriver.clickMenu;
import static jp.co.welrirel.displaysystem.shuriken.AppDriver.idle;
import static jp.co.welrirel.displaysystem.shuriken.AppDriver.logIn;
import static jp.co.welrirel.displaysystem.shuriken.AppDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jp.co.welrirel.displaysystem.shurikenint.R;
import standin.DisplayPc;
import standin.StandInNet;

/**
 * Screen tab: from the app's start and a login to the stand-in PC, the live view of its screen, the operation right,
 * the toolbar's UDP commands and the layers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenTest {
	private Application app;
	private ShurikenActivity activity;
	private MenuFragment screen;
	private DisplayPc pc;

	@Before
	public void setUp() {
		app = AppDriver.withStandIns();
		pc = StandInNet.pc();
	}

	@After
	public void tearDown() {
		AppDriver.reset(screen);
	}

	private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		AppDriver.waitFor(20000, what, done);
	}

	/** A colour as the RGB_565 desktop bitmap keeps it. */
	private static int rgb565(int color) {
		return color & 0xF8FCF8;
	}

	/** Starts the main screen on the screen tab and logs in to the stand-in PC as its user would. */
	private void startAndLogin() throws Exception {
		activity = start("screen");
		screen = (MenuFragment) activity.pagerAdapter.fragments.get("screen");
		logIn(activity);
	}

	@Test
	public void liveViewShowsThePcScreenUpdatesZoomsAndFits() throws Exception {
		startAndLogin();
		assertTrue(pc.screen().awaitClients(1, 15000));
		assertTrue(pc.screen().handshakes().get(0).startsWith("SHURIKEN-RD-V01|ShurikenRDC-Android||"));
		waitFor("the first frame", () -> screen.desktopView.getBitmap() != null);
		Bitmap desktop = screen.desktopView.getBitmap();
		assertEquals(1280, desktop.getWidth());
		assertEquals(rgb565(pc.screen().pixel(640, 400)), rgb565(desktop.getPixel(640, 400)));

		// a changed area of the PC's screen arrives as tiles and a flush
		pc.screen().change(0, 0, 100, 100, 0xF80000);
		waitFor("the changed tiles", () -> rgb565(screen.desktopView.getBitmap().getPixel(10, 10)) == 0xF80000);

		// zoom buttons step from fit, the fit button goes back
		assertEquals(1.0f, screen.desktopView.getZoomLevel(), 0.01f);
		screen.zoomIn.performClick();
		assertEquals(1.5f, screen.desktopView.getZoomLevel(), 0.01f);
		screen.zoomIn.performClick();
		assertEquals(2.0f, screen.desktopView.getZoomLevel(), 0.01f);
		screen.zoomOut.performClick();
		assertEquals(1.5f, screen.desktopView.getZoomLevel(), 0.01f);
		screen.fitButton.performClick();
		assertEquals(1.0f, screen.desktopView.getZoomLevel(), 0.01f);

		// the PC pauses the share: the picture hides and txt_pause shows until the next tile
		pc.screen().redraw();
		waitFor("the pause text", () -> screen.pauseText.getVisibility() == View.VISIBLE);
		assertTrue(screen.isDisconnected());
		pc.screen().change(200, 200, 10, 10, 0x00F800);
		waitFor("the picture again", () -> screen.desktopView.getVisibility() == View.VISIBLE
				&& screen.pauseText.getVisibility() != View.VISIBLE);

		// the PC drops the share: a retry (20 to 40 s after the last connection) connects again and the view
		// follows the PC's screen
		pc.screen().dropClients();
		assertTrue(pc.screen().awaitClients(2, 45000));
		pc.screen().change(300, 300, 10, 10, 0x0000F8);
		waitFor("the screen after the retry", () -> screen.desktopView.getBitmap() != null
				&& rgb565(screen.desktopView.getBitmap().getPixel(305, 305)) == 0x0000F8);

		// leaving the tab stops the share and clears the picture
		screen.onFocusChanged(false);
		waitFor("the cleared picture", () -> screen.desktopView.getBitmap() == null);
	}

	@Test
	public void unreachableScreenServerEndsInTheRemoteErrorAfterThreeRetries() throws Exception {
		pc.screen().close();
		startAndLogin();
		waitFor("the remote error", () -> app.getString(R.string.remote_error).equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Clicks a toolbar button and waits for the UDP commands it sends to reach the PC. */
	private void press(View button, String... commands) throws InterruptedException {
		pc.udp().clear();
		button.performClick();
		for (String command : commands) {
			assertTrue(command, pc.udp().await(command, 5000));
		}
	}

	@Test
	public void toolbarButtonsSendTheirCommandsToThePc() throws Exception {
		startAndLogin();
		press(screen.pensoftUndo, "PENSOFT: undo");
		press(screen.pensoftRedo, "PENSOFT: redo");
		press(screen.pensoftImport, "PENSOFT: importdata");
		press(screen.pensoftPrev, "MYPOINTER: bye", "PENSOFT: selectprevsheet");
		press(screen.pensoftNext, "PENSOFT: selectnextsheet");
		press(screen.pointerButton, "MYPOINTER: hello", "MYPOINTER: shout");
		press(screen.pptPrevButton, "PENSOFT: pstpresheet");
		press(screen.pptNextButton, "PENSOFT: pstnextsheet");
		press(screen.pptMouseButton, "PENSOFT: pstallowpointer");
		press(screen.pptPenButton, "PENSOFT: pstpen");
		press(screen.pptEraserButton, "PENSOFT: psteraser");
		press(screen.pptSlideEndButton, "PENSOFT: pstendslideshow");
		press(screen.lanchPrevButton, "PENSOFT: pstpresheet");
		press(screen.lanchNextButton, "PENSOFT: pstnextsheet");
		press(screen.lanchMouseButton, "PENSOFT: pstallowpointer");
		press(screen.lanchPenButton, "PENSOFT: pstpen");
		press(screen.lanchEraserButton, "PENSOFT: psteraser");

		// on the pen-software layer the zoom and fit buttons drive the PC's view
		clickMenu(activity, R.string.tab_pensoft);
		waitFor("the pen-software layer", () -> screen.pensoftLayout.getVisibility() == View.VISIBLE);
		press(screen.zoomIn, "PENSOFT: enlarge");
		press(screen.zoomOut, "PENSOFT: reduce");
		press(screen.fitButton, "PENSOFT: zoom 100");
		assertTrue(pc.udp().rejected().isEmpty());

		// the menu button unfolds this layer's tools and folds them again
		screen.menuButton.performClick();
		assertEquals(View.VISIBLE, screen.pensoftUndo.getVisibility());
		screen.menuButton.performClick();
		assertEquals(View.GONE, screen.pensoftUndo.getVisibility());
	}

	@Test
	public void operationRightIsAskedReleasedAndFollowsThePc() throws Exception {
		startAndLogin();
		// after the login the PC granted the right
		assertEquals(ControlState.CONTROLABLE, screen.operationState);

		// the operation button gives the right back, a second press asks for it again
		int sent = pc.received().size();
		screen.operationButton.performClick();
		waitFor("the release", () -> screen.operationState == ControlState.UNCONTROLABLE);
		assertTrue(pc.received().subList(sent, pc.received().size()).contains("reqTopPtr:0"));
		sent = pc.received().size();
		screen.operationButton.performClick();
		waitFor("the grant", () -> screen.operationState == ControlState.CONTROLABLE);
		assertTrue(pc.received().subList(sent, pc.received().size()).contains("reqTopPtr:1"));

		// the PC takes the right away, gives it back, then disables remote operation
		pc.notifyTopPtr(2);
		idle();
		assertEquals(ControlState.UNCONTROLABLE, screen.operationState);
		assertEquals(app.getString(R.string.remote_error_get_operation_failure),
				shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		pc.notifyTopPtr(1);
		idle();
		assertEquals(ControlState.CONTROLABLE, screen.operationState);
		pc.notifyRemoteSetting(3);
		idle();
		assertEquals(ControlState.DISABLE, screen.operationState);

		// a PC that asks before granting: choosing the pen-software layer waits, polling, for its operator
		pc.notifyRemoteSetting(0);
		screen.operationButton.performClick();
		waitFor("the release", () -> screen.operationState == ControlState.UNCONTROLABLE);
		pc.askBeforeGranting = true;
		RemoconFragment pensoft = MenuFragment.controller.screenMenu;
		clickMenu(activity, R.string.tab_pensoft);
		waitFor("the waiting dialog", () -> pensoft.alertDialog != null && pensoft.alertDialog.isShowing());
		assertEquals(ControlState.REQUEST, screen.operationState);
		assertEquals(app.getString(R.string.remote_pending_operation),
				shadowOf((android.app.AlertDialog) pensoft.alertDialog).getMessage().toString());
		new HeartbeatTask(pensoft).run();
		idle();
		assertTrue(pensoft.alertDialog.isShowing());
		// it refuses: the refusal dialog, back on the screen layer
		pc.grantOperation(false);
		new HeartbeatTask(pensoft).run();
		idle();
		assertEquals(ControlState.UNCONTROLABLE, screen.operationState);
		assertEquals(app.getString(R.string.remote_error_get_operation_failure),
				shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertEquals("screen", ShurikenActivity.currentLayer);
		assertTrue(pensoft.alertDialog == null || !pensoft.alertDialog.isShowing());
		// the PC asks again and its operator refuses; choosing the layer then asks anew, and the PC grants
		pc.notifyRemoteSetting(1);
		assertEquals(ControlState.REQUEST, screen.operationState);
		pc.grantOperation(false);
		idle();
		assertEquals(ControlState.UNCONTROLABLE, screen.operationState);
		clickMenu(activity, R.string.tab_pensoft);
		waitFor("the waiting dialog", () -> pensoft.alertDialog != null && pensoft.alertDialog.isShowing());
		pc.grantOperation(true);
		new HeartbeatTask(pensoft).run();
		idle();
		assertEquals(ControlState.CONTROLABLE, screen.operationState);
		assertTrue(pensoft.alertDialog == null || !pensoft.alertDialog.isShowing());
		assertEquals("pensoft", ShurikenActivity.currentLayer);
		assertEquals(View.VISIBLE, screen.pensoftLayout.getVisibility());
	}

	@Test
	public void layersSwitchAndNewCaptureOpensTheMemo() throws Exception {
		startAndLogin();
		waitFor("the first frame", () -> screen.desktopView.getBitmap() != null);
		clickMenu(activity, R.string.tab_mouse);
		assertEquals("mouse", ShurikenActivity.currentLayer);
		assertEquals(View.VISIBLE, screen.mouseLayout.getVisibility());
		clickMenu(activity, R.string.tab_pensoft);
		assertEquals("pensoft", ShurikenActivity.currentLayer);
		assertEquals(View.VISIBLE, screen.pensoftLayout.getVisibility());
		assertEquals(View.GONE, screen.mouseLayout.getVisibility());
		waitFor("the layer", () -> !ScreenMenuManager.isScreenMenuShown());
		clickMenu(activity, R.string.tab_handwriting);
		assertEquals("hand", ShurikenActivity.currentLayer);
		assertEquals(View.VISIBLE, screen.handwritingLayout.getVisibility());
		waitFor("the layer", () -> !ScreenMenuManager.isScreenMenuShown());
		clickMenu(activity, R.string.tab_screen);
		assertEquals("screen", ShurikenActivity.currentLayer);
		assertEquals(View.GONE, screen.handwritingLayout.getVisibility());

		// a new capture plays its animation, then the memo layer shows the picture
		screen.newCaptureButton.performClick();
		idle(500);
		assertEquals("memo", ShurikenActivity.currentLayer);
		assertEquals(View.VISIBLE, screen.memoLayout.getVisibility());
		assertTrue(MenuFragment.controller.memoMenu.captureView.bitmapWidth > 0);

		// the download button opens the documents screen
		screen.downloadButton.performClick();
		assertEquals(DocumentsReceiveActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
