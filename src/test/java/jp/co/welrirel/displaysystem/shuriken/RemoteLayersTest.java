package jp.co.welrirel.displaysystem.shuriken;

import static jp.co.welrirel.displaysystem.shuriken.AppDriver.clickMenu;
import static jp.co.welrirel.displaysystem.shuriken.AppDriver.idle;
import static jp.co.welrirel.displaysystem.shuriken.AppDriver.logIn;
import static jp.co.welrirel.displaysystem.shuriken.AppDriver.open;
import static jp.co.welrirel.displaysystem.shuriken.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import jp.co.welrirel.displaysystem.shurikenint.R;
import standin.DisplayPc;
import standin.StandInNet;

/**
 * The screen tab's layers from the app's start and a login to the stand-in PC: the pen-software touchpad, the mouse
 * remote, handwriting on the PC, the capture memo and the pen settings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteLayersTest {
	private Application app;
	private org.robolectric.android.controller.ActivityController<ShurikenActivity> main;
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

	/** Starts the main screen on the screen tab, logs in as its user would and waits for the PC's picture. */
	private void startAndLogin() throws Exception {
		main = open(new Intent().putExtra("tab", "screen"));
		activity = main.get();
		screen = (MenuFragment) activity.pagerAdapter.fragments.get("screen");
		logIn(activity);
		waitFor("the first frame", () -> screen.desktopView.getBitmap() != null);
	}

	/** Chooses a layer in the slide menu; a help image shown on the way goes at a touch, as its user closes it. */
	private void choose(int title) {
		clickMenu(activity, title);
		View help = activity.findViewById(R.id.help_layout);
		if (help.isShown()) {
			touch(help, MotionEvent.ACTION_DOWN, 1, 1, SystemClock.uptimeMillis());
			assertFalse(help.isShown());
		}
	}

	private static void touch(View v, int action, float x, float y, long down) {
		deliver(v, MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/** A finger on the view at its own coordinates: the event enters at the window, as the device delivers it. */
	private static void deliver(View v, MotionEvent e) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		e.offsetLocation(at[0], at[1]);
		v.getRootView().dispatchTouchEvent(e);
		e.recycle();
	}

	/** A finger pressed at (x, y), moved in four steps of (dx, dy) and lifted where the last step ends. */
	private static void drag(View v, float x, float y, float dx, float dy) {
		long down = SystemClock.uptimeMillis();
		touch(v, MotionEvent.ACTION_DOWN, x, y, down);
		for (int i = 1; i <= 4; i++) {
			idle(20);
			touch(v, MotionEvent.ACTION_MOVE, x + dx * i, y + dy * i, down);
		}
		touch(v, MotionEvent.ACTION_UP, x + 4 * dx, y + 4 * dy, down);
	}

	/** The sum of the relative moves the PC received. */
	private int[] moved() {
		int[] sum = new int[2];
		for (String d : pc.udp().received()) {
			if (d.startsWith("MYPOINTER: move ")) {
				String[] n = d.substring(16).split(" ");
				sum[0] += Integer.parseInt(n[0]);
				sum[1] += Integer.parseInt(n[1]);
			}
		}
		return sum;
	}

	/** The last datagram the PC received that starts with the command, e.g. "MYPOINTER: dropto 0", as its numbers. */
	private int[] await(String command) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		String last = null;
		while (last == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			for (String d : pc.udp().received()) {
				if (d.startsWith(command)) {
					last = d;
				}
			}
		}
		assertTrue("no " + command + " in " + pc.udp().received(), last != null);
		String[] parts = last.substring(command.length()).trim().split(" ");
		int[] n = new int[parts.length];
		for (int i = 0; i < parts.length && !parts[i].isEmpty(); i++) {
			n[i] = Integer.parseInt(parts[i]);
		}
		return n;
	}

	/** Two fingers around (cx, cy) whose distance goes from one span to another, then lift. */
	private static void pinch(View v, float cx, float cy, float from, float to) {
		long down = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].y = cy;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		coords[0].x = cx - from / 2;
		coords[1].x = cx + from / 2;
		touch(v, MotionEvent.ACTION_DOWN, coords[0].x, cy, down);
		int pointer1 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		for (int step = 0; step <= 10; step++) {
			float span = from + (to - from) * step / 10;
			coords[0].x = cx - span / 2;
			coords[1].x = cx + span / 2;
			int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | pointer1 : MotionEvent.ACTION_MOVE;
			deliver(v, MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
			idle(10);
		}
		deliver(v, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_POINTER_UP | pointer1, 2, props,
				coords, 0, 0, 1, 1, 0, 0, 0, 0));
		touch(v, MotionEvent.ACTION_UP, coords[0].x, cy, down);
	}

	@Test
	public void pensoftTouchpadSendsGesturesInPictureCoordinates() throws Exception {
		// a PC with the presentation pen software running: the touchpad draws its trail
		pc.customMetadata = "Presentation=1;";
		pc.supportToolAlive = true;
		startAndLogin();
		choose(R.string.tab_pensoft);
		waitFor("the operation right", () -> screen.operationState == ControlState.CONTROLABLE);
		RemoconFragment pensoft = MenuFragment.controller.screenMenu;
		View pad = pensoft.getView().findViewById(R.id.img_touchpad);
		int w = (int) screen.pointerController.getImageWidth();
		int h = (int) screen.pointerController.getImageHeight();
		float cx = pad.getWidth() / 2f, cy = pad.getHeight() / 2f;

		// a tap in the middle of the pad clicks the middle of the PC's picture
		long down = SystemClock.uptimeMillis();
		touch(pad, MotionEvent.ACTION_DOWN, cx, cy, down);
		touch(pad, MotionEvent.ACTION_UP, cx, cy, down);
		idle(400);
		int[] click = await("MYPOINTER: leftclickto");
		assertEquals(w / 2f, click[0], 2);
		assertEquals(h / 2f, click[1], 2);
		assertEquals(w, click[2]);
		assertEquals(h, click[3]);

		// a drag moves the PC's pointer with the button held and drops where the finger lifts
		down = SystemClock.uptimeMillis();
		touch(pad, MotionEvent.ACTION_DOWN, cx, cy, down);
		for (int i = 1; i <= 4; i++) {
			idle(20);
			touch(pad, MotionEvent.ACTION_MOVE, cx + 10 * i, cy + 5 * i, down);
		}
		assertTrue("the blue trail follows the finger", pensoft.remoconView.points.size() > 1);
		touch(pad, MotionEvent.ACTION_UP, cx + 40, cy + 20, down);
		int[] drag = await("MYPOINTER: dragto 0");
		assertTrue(drag[0] > w / 2 && drag[1] > h / 2);
		int[] drop = await("MYPOINTER: dropto 0");
		assertEquals(w / 2f + 40, drop[0], 2);
		assertEquals(h / 2f + 20, drop[1], 2);
		// the trail fades once its points expire
		waitFor("the faded trail", () -> pensoft.remoconView.points.isEmpty());

		// a drag straight to the right drops there too
		pc.udp().clear();
		drag(pad, cx - 40, cy, 20, 0);
		drop = await("MYPOINTER: dropto 0");
		assertEquals(w / 2f + 40, drop[0], 2);
		assertEquals(h / 2f, drop[1], 2);
		waitFor("the faded trail", () -> pensoft.remoconView.points.isEmpty());

		// a long press clicks with the right button
		pc.udp().clear();
		down = SystemClock.uptimeMillis();
		touch(pad, MotionEvent.ACTION_DOWN, cx, cy, down);
		idle(700);
		touch(pad, MotionEvent.ACTION_UP, cx, cy, down);
		int[] right = await("MYPOINTER: rightclickto");
		assertEquals(w / 2f, right[0], 2);

		// spreading two fingers side by side enlarges the pen software's page, pinching reduces it (left of the
		// slide menu's knob)
		pinch(pad, cx - 30, cy, 60, 240);
		await("PENSOFT: enlarge");
		pinch(pad, cx - 30, cy, 240, 60);
		await("PENSOFT: reduce");
	}

	@Test
	public void handwritingReachesThePcScaledToItsCanvasAndClearsWhenDone() throws Exception {
		startAndLogin();
		choose(R.string.tab_handwriting);
		HandwritingFragment hand = MenuFragment.controller.handMenu;
		waitFor("the PC's canvas size", () -> hand.resumed && activity.screenWidth > 0);
		assertEquals(1280, activity.screenWidth);
		assertEquals(800, activity.penStyle);
		waitFor("the layer", () -> !ScreenMenuManager.isScreenMenuShown());

		// a stroke through the middle of the picture goes to the PC in its canvas coordinates
		DrawingView view = hand.handwritingView;
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, cx, cy, down);
		touch(view, MotionEvent.ACTION_MOVE, cx + 20, cy, down);
		touch(view, MotionEvent.ACTION_UP, cx + 40, cy + 10, down);
		assertTrue(!view.savedPath.isEmpty());
		waitFor("the handwriting at the PC", () -> pc.lastCommand() != null && pc.lastCommand().startsWith("handWrite:"));
		String xml = pc.lastCommand();
		assertTrue(xml, xml.contains("<Screen height=\"800\" width=\"1280\">"));
		assertTrue(xml, xml.contains("type=\"line\""));
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("<Point x=\"(\\d+)\" y=\"(\\d+)\"/>").matcher(xml);
		assertTrue(xml, m.find());
		assertEquals(640, Integer.parseInt(m.group(1)), 3);
		assertEquals(400, Integer.parseInt(m.group(2)), 3);

		// the PC's completeWriting clears the sent stroke
		pc.completeWriting("1");
		waitFor("the cleared stroke", () -> view.savedPath.isEmpty());

		// a line drawn straight to the right goes as well, to its end
		String before = pc.lastCommand();
		drag(view, cx - 40, cy, 20, 0);
		waitFor("the line at the PC", () -> pc.lastCommand() != before && pc.lastCommand().startsWith("handWrite:"));
		m = java.util.regex.Pattern.compile("<Point x=\"(\\d+)\" y=\"400\"/>").matcher(pc.lastCommand());
		int end = 0;
		while (m.find()) {
			end = Integer.parseInt(m.group(1));
		}
		assertEquals(640 + 40 * 1280 / view.getWidth(), end, 3);
		pc.completeWriting("1");
		waitFor("the cleared line", () -> view.savedPath.isEmpty());

		// a move that carries a batched sample goes with its own point too
		String line = pc.lastCommand();
		down = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, cx - 40, cy, down);
		MotionEvent batched = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, cx - 20, cy, 0);
		batched.addBatch(SystemClock.uptimeMillis(), cx, cy, 1, 1, 0);
		deliver(view, batched);
		touch(view, MotionEvent.ACTION_UP, cx + 40, cy, down);
		waitFor("the batched line at the PC", () -> pc.lastCommand() != line && pc.lastCommand().startsWith("handWrite:"));
		assertTrue(pc.lastCommand(), pc.lastCommand().matches("(?s).*<Point x=\"6(39|40|41)\" y=\"400\"/>.*"));
		pc.completeWriting("1");
		waitFor("the cleared batched line", () -> view.savedPath.isEmpty());

		// with the eraser the stroke goes as an eraser object, half transparent
		screen.eraserButton.performClick();
		down = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, cx, cy, down);
		touch(view, MotionEvent.ACTION_UP, cx + 40, cy, down);
		waitFor("the erasing at the PC", () -> pc.lastCommand().contains("type=\"eraser\""));
		assertTrue(pc.lastCommand().contains("transparency=\"50\""));

		// pausing the app ends the writing on the PC
		main.pause();
		waitFor("endWriting", () -> "endWriting".equals(pc.lastCommand()));
	}

	@Test
	public void mouseRemoteMovesAndClicksOnARelativeHost() throws Exception {
		pc.hostVersion = "";
		startAndLogin();
		choose(R.string.tab_mouse);
		MouseRemoconFragment mouse = MenuFragment.controller.mouseMenu;
		View pad = mouse.getView().findViewById(R.id.img_touchpad);
		float cx = pad.getWidth() / 2f, cy = pad.getHeight() / 2f;

		// the click buttons are laid out for the pad's size
		View base = mouse.getView().findViewById(R.id.btn_click_base);
		waitFor("the laid-out buttons", () -> base.getWidth() > 0
				&& mouse.leftClickButton.getLayoutParams().width == (int) (base.getWidth() * 308.0F / 638.0F));
		assertEquals((int) (base.getHeight() * 120.0F / 524.0F), mouse.rightClickButton.getLayoutParams().height);

		// a finger moved right and down moves the PC's pointer by the same amount
		long down = SystemClock.uptimeMillis();
		touch(pad, MotionEvent.ACTION_DOWN, cx, cy, down);
		idle(20);
		touch(pad, MotionEvent.ACTION_MOVE, cx + 30, cy + 12, down);
		touch(pad, MotionEvent.ACTION_UP, cx + 30, cy + 12, down);
		int[] move = await("MYPOINTER: move");
		assertTrue(move[0] > 0 && move[1] > 0);

		// four moves straight to the right arrive whole
		pc.udp().clear();
		drag(pad, cx, cy, 15, 0);
		waitFor("the moves", () -> moved()[0] == 60);
		assertEquals(0, moved()[1]);

		// a tap clicks, the buttons click left and right
		pc.udp().clear();
		down = SystemClock.uptimeMillis();
		touch(pad, MotionEvent.ACTION_DOWN, cx, cy, down);
		touch(pad, MotionEvent.ACTION_UP, cx, cy, down);
		idle(400);
		await("MYPOINTER: leftclick");
		mouse.rightClickButton.performClick();
		await("MYPOINTER: rightclick");
	}

	@Test
	public void captureMemoDrawsOnACopyAndSavesAJpeg() throws Exception {
		startAndLogin();
		choose(R.string.tab_memo);
		waitFor("the memo layer", () -> "memo".equals(ShurikenActivity.currentLayer));
		DrawingView2 memo = MenuFragment.controller.memoMenu.captureView;
		assertEquals(1028, memo.bitmapWidth);

		// a black stroke across the middle of the copy, then Save
		float cx = memo.getWidth() / 2f, cy = memo.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		touch(memo, MotionEvent.ACTION_DOWN, cx - 30, cy, down);
		touch(memo, MotionEvent.ACTION_MOVE, cx, cy, down);
		touch(memo, MotionEvent.ACTION_UP, cx + 30, cy, down);
		screen.memoSaveButton.performClick();
		screen.memoSaveButton.performClick();
		java.io.File[] saved = activity.getSaveDir().listFiles();
		// the second save in the same second gets "-1"
		java.util.Arrays.sort(saved, java.util.Comparator.comparing(f -> f.getName().length()));
		assertEquals(2, saved.length);
		assertTrue(saved[0].getName(), saved[0].getName().matches("\\d{14}\\.jpg"));
		assertTrue(saved[1].getName(), saved[1].getName().matches("\\d{14}(-1)?\\.jpg"));
		byte[] bytes = java.nio.file.Files.readAllBytes(saved[0].toPath());
		android.graphics.Bitmap jpeg = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		assertEquals(memo.bitmapWidth, jpeg.getWidth());
		assertEquals(memo.bitmapHeight, jpeg.getHeight());
		// the middle of the picture is the PC's light sheet, overdrawn by the black stroke
		int middle = jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2);
		assertTrue(Integer.toHexString(middle), (middle & 0xFF) < 0x40);
		assertTrue((jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 3) & 0xFF) > 0xC0);

		// with the screen tool, two fingers zoom the copy up to 4 times and one finger pans it
		screen.screenButton.performClick();
		pinch(memo, cx, cy, 40, 400);
		assertTrue(memo.zoom > 1.5f);
		pinch(memo, cx, cy, 40, 400);
		pinch(memo, cx, cy, 40, 400);
		assertEquals(4.0f, memo.zoom, 0.001f);
		int left = memo.offsetX;
		down = SystemClock.uptimeMillis();
		touch(memo, MotionEvent.ACTION_DOWN, cx, cy, down);
		touch(memo, MotionEvent.ACTION_MOVE, cx + 50, cy, down);
		touch(memo, MotionEvent.ACTION_UP, cx + 50, cy, down);
		assertEquals(left + 50, memo.offsetX);
	}

	@Test
	public void penSettingsAreKeptPerPenAndTheEraserWidthIsChosen() throws Exception {
		startAndLogin();
		choose(R.string.tab_memo);
		waitFor("the memo layer", () -> "memo".equals(ShurikenActivity.currentLayer));
		int red = app.getResources().getColor(R.color.MEMO_RED_TRANS);

		// pen 1 is selected: a second tap opens its settings; red, transparent, width 16, OK
		screen.pen1Button.performClick();
		idle(10);
		android.app.Dialog d = screen.penSettingsDialog.getDialog();
		d.findViewById(R.id.chk_alpha).performClick();
		d.findViewById(R.id.img_color2).performClick();
		d.findViewById(R.id.img_width4).performClick();
		assertEquals("16", ((TextView) d.findViewById(R.id.txt_wnumber)).getText().toString());
		d.findViewById(R.id.btn_close).performClick();
		assertEquals(red, activity.blackColor);
		assertEquals(16, activity.blackVisibility);
		assertTrue(activity.blackSelected);
		assertEquals(red, activity.textColor);

		// pen 2 keeps its own settings; pen 1's come back when it is chosen again
		int pen2 = activity.redColor;
		screen.pen2Button.performClick();
		assertEquals(pen2, activity.textColor);
		screen.pen2Button.performClick();
		idle(10);
		screen.penSettingsDialog.getDialog().findViewById(R.id.btn_cancel).performClick();
		assertEquals(pen2, activity.redColor);
		screen.pen1Button.performClick();
		assertEquals(red, activity.textColor);
		assertEquals(16, activity.textVisibility);

		// the eraser: a second tap opens its widths; 32 and OK
		screen.eraserButton.performClick();
		screen.eraserButton.performClick();
		idle(10);
		android.app.Dialog e = screen.eraserSettingDialog.getDialog();
		e.findViewById(R.id.img_width5).performClick();
		e.findViewById(R.id.btn_close).performClick();
		assertEquals(32, activity.toolVisibility);
	}

	/** Opens the handwriting layer with the PC's pen software in the given state; returns the dialog it shows. */
	private android.app.AlertDialog handwritingWithPensoft(int status, int writable) throws Exception {
		pc.pensoftStatus = status;
		pc.pensoftWritable = writable;
		choose(R.string.tab_handwriting);
		waitFor("a message", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
				&& org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void handwritingTellsWhenThePenSoftwareIsMissingStoppedOrNotRunning() throws Exception {
		startAndLogin();
		android.app.AlertDialog d = handwritingWithPensoft(-1, -1);
		assertEquals(app.getString(R.string.msg_pensoft_not_install), shadowOf(d).getMessage().toString());
		d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the screen layer", () -> "screen".equals(ShurikenActivity.currentLayer));

		d = handwritingWithPensoft(-1, 0);
		assertEquals(app.getString(R.string.PenAppIsNotStarted), shadowOf(d).getMessage().toString());
		d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the screen layer", () -> "screen".equals(ShurikenActivity.currentLayer));

		// installed but not running: the app offers to start it, and Yes asks the PC to
		d = handwritingWithPensoft(0, 0);
		assertEquals(app.getString(R.string.reqExecPensoft), shadowOf(d).getMessage().toString());
		d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("reqExecPensoft at the PC", () -> pc.received().contains("reqExecPensoft"));
	}

	@Test
	public void mouseRemotePointsAtTheTouchOnOtherHosts() throws Exception {
		startAndLogin();
		choose(R.string.tab_mouse);
		MouseRemoconFragment mouse = MenuFragment.controller.mouseMenu;
		View pad = mouse.getView().findViewById(R.id.img_touchpad);
		assertEquals(View.GONE, mouse.getView().findViewById(R.id.btn_click_base).getVisibility());
		int w = (int) screen.pointerController.getImageWidth();
		int h = (int) screen.pointerController.getImageHeight();

		// the pointer goes where the finger touches the picture
		long down = SystemClock.uptimeMillis();
		touch(pad, MotionEvent.ACTION_DOWN, pad.getWidth() / 2f, pad.getHeight() / 2f, down);
		touch(pad, MotionEvent.ACTION_UP, pad.getWidth() / 2f, pad.getHeight() / 2f, down);
		int[] to = await("MYPOINTER: moveto");
		assertEquals(w / 2f, to[0], 2);
		assertEquals(h / 2f, to[1], 2);
		assertEquals(w, to[2]);
		assertEquals(h, to[3]);
	}
}
