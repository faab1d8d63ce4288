/*
 * Builds and drives the screen menu around a remote desktop view: an overlay toolbar of icon
 * buttons, four child menu fragments and a slide menu whose items turn on and off with login and
 * host state. onCreateView inflates the layout, creates the ScreenShareCallback pointer
 * controller, creates a new static ScreenMenuManager that owns the child fragments, builds the
 * slide menu model and binds a listener to each toolbar button. The status callbacks
 * (onStatusIntent, onStatus) and the lifecycle callbacks start or stop polling, set the slide menu
 * item states and switch layers through that controller. Toolbar visibility is always rebuilt from
 * scratch: hideAllButtons first, then showButtonsForMode or showToolsFor, then layoutIcons wraps
 * the visible icons into rows. deviceType, layoutMode and controller are static, so every instance
 * shares them and the most recently created view owns controller.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrirel.cpcp.Cpcp.ApplicationMetadata;
import com.welrirel.cpcp.CpcpException;

import jp.co.weltavio.rdc.DesktopImageView;
import jp.co.welrirel.displaysystem.shurikenint.R;

public class MenuFragment extends ShurikenFragment2 {
	/**
	 * Device code read by loadDeviceType from the application metadata; 0 when there is none.
	 * updateLayoutMode maps 1, 2 and 3 to layout modes, and showButtonsForMode shows
	 * pptChangeButton only for a non-zero value.
	 */
	protected static int deviceType;

	FrameLayout mouseLayout;

	FrameLayout pensoftLayout;

	FrameLayout handwritingLayout;
	FrameLayout memoLayout;
	RelativeLayout iconLayout;
	private View rootView;
	/**
	 * One of "organizer", "pensoft2", "pensoft3" or "launcherx", as set by updateLayoutMode;
	 * showButtonsForMode picks its button set from it.
	 */
	protected static String layoutMode = "organizer";

	protected static boolean tabReady;
	/**
	 * Set at the end of onCreateView; onFocusChanged and onResume skip the layer switching until
	 * it is true.
	 */
	private boolean viewCreated = false;

	/**
	 * Replaced by each onCreateView, so the static helpers below reach the child fragments of the
	 * latest view.
	 */
	static ScreenMenuManager controller;

	protected ImageView menuBkLeft;
	protected ImageView menuBkCenter;
	protected ImageView menuBkRight;

	protected ImageView menuButton;

	protected ImageView menuUpDown;
	protected ImageView pensoftUndo;
	protected ImageView pensoftRedo;
	protected ImageView pensoftImport;
	protected ImageView pensoftPrev;
	protected ImageView pensoftNext;
	protected ImageView zoomIn;
	protected ImageView zoomOut;
	protected ImageView fitButton;
	protected ImageView pointerButton;
	protected ImageView pen1Button;
	protected ImageView pen2Button;
	protected ImageView pen3Button;
	protected ImageView eraserButton;
	protected ImageView memoSaveButton;
	protected ImageView memoHistoryButton;
	protected ImageView newCaptureButton;
	protected ImageView screenButton;
	protected ImageView operationButton;
	protected ImageView downloadButton;
	protected ImageView remoconChangeButton;
	protected ImageView pptChangeButton;
	protected ImageView pptPrevButton;
	protected ImageView pptNextButton;
	protected ImageView pptMouseButton;
	protected ImageView pptPenButton;
	protected ImageView pptEraserButton;
	protected ImageView pptSlideEndButton;
	protected ImageView lanchPrevButton;
	protected ImageView lanchNextButton;
	protected ImageView lanchMouseButton;
	protected ImageView lanchPenButton;
	protected ImageView lanchEraserButton;

	protected DesktopImageView desktopView;
	ScreenShareCallback pointerController;
	TextView pauseText;
	PenSettingsDialogFragment penSettingsDialog;
	MemoEraserSettingDialogFragment eraserSettingDialog;
	String loginTitle;
	int screenSharePort;

	/**
	 * Zoom steps shared by the desktop and memo zoom buttons; both zoom methods expect ascending
	 * order, with 1.0 first and 4.0 last.
	 */
	float[] zoomLevels = new float[] { 1.0f, 1.5f, 2.0f, 2.5f, 3.0f, 3.5f, 4.0f };

	boolean loading = false;

	/**
	 * Returned by isDisconnected; while it is true, updateMenuBarVisibility hides the menu bar
	 * unless memo edits are pending.
	 */
	boolean stopped = false;

	/**
	 * Remote operation state, worked out from the host reply in onStatusIntent and left at DISABLE
	 * when that request fails.
	 */
	ControlState operationState = ControlState.DISABLE;

	/**
	 * Shows a short toast on the fragment's activity and logs the exception at debug level; the
	 * fragment must still be attached, because getActivity() supplies the toast context.
	 */
	static void showRemoteError(MenuFragment fragment, Exception e) {

		Toast.makeText(fragment.getActivity(), R.string.remote_error, Toast.LENGTH_SHORT).show();

		Log.d("SHURIKEN", "ScreenFragment#onClick", e);

	}

	// Steps the memo zoom to the next (or previous) entry of zoomLevels.
	static void zoomMemoView(MenuFragment fragment, boolean zoomIn) {

		// Reads the static controller, so this works on the memo view of the most recently created
		// menu fragment, whichever instance is passed in.
		DrawingView2 memoView = controller.memoMenu.captureView;

		float current = 0.0f;

		// When the memo view has no fit scale yet (zero or negative), the search starts from 0, so
		// zooming in gives 1.5 and zooming out gives 1.0.
		if (!(memoView.fitScale <= 0.0f)) {

			current = memoView.zoom;

		}

		float next;

		if (zoomIn) {

			// The 0.01 offset steps past a level the view already sits on: at 1.5 the target is
			// 1.51, index 1 (1.5) is not above it, and index 2 gives 2.0. From 1.2 the target 1.21
			// stops at index 1, giving 1.5.
			float target = current + 0.01f;

			// Starting at index 1 and stopping at the last index means zooming in never returns
			// 1.0 and stays at 4.0 once it is reached.
			int i = 1;

			while (i < fragment.zoomLevels.length - 1 && !(target < fragment.zoomLevels[i])) {
				i++;
			}

			next = fragment.zoomLevels[i];

		} else {

			float target = current - 0.01f;

			// Mirror of the zoom-in search, from the second-to-last index down to 0: at 2.0 the
			// target 1.99 stops at index 1 (1.5), and at 1.5 the loop runs down to index 0, giving
			// 1.0. Zooming out never returns 4.0.
			int i = fragment.zoomLevels.length - 2;

			while (i > 0 && !(target > fragment.zoomLevels[i])) {
				i--;
			}

			next = fragment.zoomLevels[i];

		}

		// Applies the step only when it lies within 1.0 to 4.0, the same bounds as the first and
		// last zoomLevels entries.
		if (!(next > 4.0f) && !(next < 1.0f)) {

			controller.memoMenu.captureView.setZoom(next);

		}

	}

	// Steps the desktop zoom to the next (or previous) entry of zoomLevels.
	static void zoomDesktopView(MenuFragment fragment, boolean zoomIn) {

		// Same step search as zoomMemoView, but it starts from the desktop view's own zoom level
		// with no fit-scale check; for example, 4.0 zoomed out gives a target of 3.99 and lands on
		// 3.5.
		float current = fragment.desktopView.getZoomLevel();

		float next;

		if (zoomIn) {

			float target = current + 0.01f;

			int i = 1;

			while (i < fragment.zoomLevels.length - 1 && !(target < fragment.zoomLevels[i])) {
				i++;
			}

			next = fragment.zoomLevels[i];

		} else {

			float target = current - 0.01f;

			int i = fragment.zoomLevels.length - 2;

			while (i > 0 && !(target > fragment.zoomLevels[i])) {
				i--;
			}

			next = fragment.zoomLevels[i];

		}

		if (!(next > 4.0f) && !(next < 1.0f)) {

			fragment.desktopView.zoomTo(next);

		}

	}

	/**
	 * Re-applies the collapsed toolbar state. The menu icon is updated for document activity,
	 * every tool button is hidden, and then the menu button and its three background pieces are
	 * shown or hidden together.
	 */
	protected void updateMenuBarVisibility() {

		ShurikenActivity activity = (ShurikenActivity) getActivity();

		updateMenuIcon(DocumentManager.isBusy());

		hideAllButtons();

		// The menu bar shows only if the activity reports logged in, not stopped, with an
		// enabled pointer controller, or if the memo layer is active with unsaved changes.
		// Otherwise the bar and its three background pieces are hidden and the icon layout is
		// skipped.
		if ((!activity.isLoggedIn() || stopped || pointerController == null || !pointerController.isEnabled())
				&& (!activity.memoModified || !ShurikenActivity.currentLayer.equals("memo"))) {

			menuButton.setVisibility(View.GONE);

			menuBkLeft.setVisibility(View.GONE);

			menuBkCenter.setVisibility(View.GONE);

			menuBkRight.setVisibility(View.GONE);

			return;

		}

		// On this path the bar is shown with only the menu button; layoutIcons then sizes the
		// background pieces to the first row, which starts at the fourth child of the icon layout.
		menuButton.setVisibility(View.VISIBLE);

		menuBkLeft.setVisibility(View.VISIBLE);

		menuBkCenter.setVisibility(View.VISIBLE);

		menuBkRight.setVisibility(View.VISIBLE);

		layoutIcons(rootView.getWidth());

	}

	/**
	 * Updates the login item and folds the toolbar back to the menu button. The slide menu keeps
	 * the current layer's items.
	 */
	@Override
	void refreshMenu() {

		refreshMenuItems();

		updateMenuBarVisibility();

	}

	/**
	 * A result code of 1001 finishes the host activity. Because 1001 is not RESULT_OK, the method
	 * then returns without handling the request. Request code 0 is the value onFocusChanged passes
	 * to startLoginActivity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == 1001) {

			getActivity().finish();

		}

		if (resultCode != Activity.RESULT_OK) {

			return;

		}

		if (requestCode == 0 ) {

			// On a login result the host activity handles the returned intent first, then
			// updateControls(true) refreshes the menu items and schedules a resume. A
			// CpcpException from either call is only logged, so the menu keeps its previous state.
			try {

				((ShurikenActivity) getActivity()).handleIntent(data);

				updateControls(true);
			} catch (CpcpException e) {

				Log.d("SHURIKEN", "ScreenFragment(Login)", e);
			}

		}

	}

	/**
	 * All view lookups and listener bindings happen here, so no other method may run before it has
	 * returned; the toolbar fields stay null until then.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.screen, container, false);

		loading = false;

		FragmentActivity activity = getActivity();

		ShurikenActivity activity2 = null;

		// Memo defaults are set up only when the fragment is attached to a ShurikenActivity; later
		// code casts getActivity() to that type without checking.
		if (activity != null && activity instanceof ShurikenActivity) {

			activity2 = (ShurikenActivity) activity;
			activity2.initMemoDefaults();

		}

		mouseLayout = (FrameLayout) rootView.findViewById(R.id.mouse_layout);

		pensoftLayout = (FrameLayout) rootView.findViewById(R.id.pensoft_layout);

		handwritingLayout = (FrameLayout) rootView.findViewById(R.id.handwriting_layout);

		memoLayout = (FrameLayout) rootView.findViewById(R.id.memo_layout);

		FrameLayout historyLayout = (FrameLayout) rootView.findViewById(R.id.history_layout);

		pauseText = (TextView) rootView.findViewById(R.id.txt_pause);

		desktopView = (DesktopImageView) rootView.findViewById(R.id.desktop_image_view);

		desktopView.showStats = false;
		// The pointer controller works with uiHandler and the desktop view. It also shows status
		// text in pauseText and serves as the view's scale listener; startPolling and stopPolling
		// switch it on and off.
		pointerController = new ScreenShareCallback(this, uiHandler, desktopView);
		pointerController.setStatusView(pauseText);

		desktopView.setOnTouchListener(new GestureTouchListener(this));

		desktopView.scaleListener = pointerController;

		// The new manager replaces the static controller for every instance. The child fragments
		// below are attached to it before the single transaction commits them into their four
		// layouts.
		controller = new ScreenMenuManager(this);

		/*
		 * Menu
		 */

		FragmentTransaction ft = controller.owner.getChildFragmentManager().beginTransaction();

		controller.mouseMenu = new MouseRemoconFragment();

		controller.screenMenu = new RemoconFragment();

		controller.handMenu = new HandwritingFragment();
		controller.memoMenu = new CaptureMemoFragment();

		ft.add(R.id.mouse_layout, controller.mouseMenu);

		ft.add(R.id.pensoft_layout, controller.screenMenu);

		ft.add(R.id.handwriting_layout, controller.handMenu);

		ft.add(R.id.memo_layout, controller.memoMenu);

		ft.commit();

		// menu item indexes: 0 share, 1 remocon, 2 pointer, 3 handwriting, 4 memo, 5 login
		MenuModel menu = new MenuModel();

		menu.addItem(0, R.drawable.screen_menu_share, R.drawable.screen_menu_share_disable,
				R.string.tab_screen, new IgnoreClickListener(this));

		menu.deselectItem(0);

		menu.addItem(1, R.drawable.screen_menu_remocon, R.drawable.screen_menu_remocon_disable,
				R.string.tab_pensoft, new LogClickListener(this));

		menu.selectItem(1, false);

		menu.addItem(2, R.drawable.screen_menu_pointer, R.drawable.screen_menu_pointer_disable,
				R.string.tab_mouse, new MouseClickListener(this));
		menu.selectItem(2, false);

		addHandwritingMenuItem(menu, 3, new HandToolClickListener(this));
		menu.selectItem(3, false);

		addMemoMenuItem(menu, 4, new MenuClickListener(this));

		addLoginMenuItem(menu, 5, new ResetClickListener2(this));

		addHelpMenuItem(menu);

		setMenu(menu);

		// The menu items are refreshed without scheduling a resume here; a resume is scheduled
		// only by the check below.
		updateControls(false);

		// When the pager has no current fragment and tab 0 is showing, the fragment schedules a
		// resume and marks itself visible at once. This check runs before viewCreated is set and
		// before the toolbar fields are found.
		if (activity2 != null && activity2.getPagerAdapter() != null && activity2.getPagerAdapter().getCurrentFragment() == null
				&& activity2.getTabHost() != null && activity2.getTabHost().getCurrentTab() == 0) {

			scheduleResume();

			onUserVisible(true);

		}

		viewCreated = true;

		final ShurikenActivity host = (ShurikenActivity) getActivity();

		menuBkLeft = (ImageView) rootView.findViewById(R.id.btn_menu_bk_left);
		menuBkCenter = (ImageView) rootView.findViewById(R.id.btn_menu_bk_center);
		menuBkRight = (ImageView) rootView.findViewById(R.id.btn_menu_bk_right);

		menuButton = (ImageView) rootView.findViewById(R.id.btn_menu);

		menuUpDown = (ImageView) rootView.findViewById(R.id.btn_menu_updown);

		pensoftUndo = (ImageView) rootView.findViewById(R.id.btn_pensoftUndo);

		pensoftRedo = (ImageView) rootView.findViewById(R.id.btn_pensoftRedo);

		pensoftImport = (ImageView) rootView.findViewById(R.id.btn_pensoftImport);

		pensoftPrev = (ImageView) rootView.findViewById(R.id.btn_pensoftPrev);

		pensoftNext = (ImageView) rootView.findViewById(R.id.btn_pensoftNext);

		zoomIn = (ImageView) rootView.findViewById(R.id.btn_zoomin);

		zoomOut = (ImageView) rootView.findViewById(R.id.btn_zoomout);

		fitButton = (ImageView) rootView.findViewById(R.id.btn_fit);

		pointerButton = (ImageView) rootView.findViewById(R.id.btn_pointer);

		pen1Button = (ImageView) rootView.findViewById(R.id.btn_pen1);

		pen2Button = (ImageView) rootView.findViewById(R.id.btn_pen2);

		pen3Button = (ImageView) rootView.findViewById(R.id.btn_pen3);

		eraserButton = (ImageView) rootView.findViewById(R.id.btn_eraser);

		memoSaveButton = (ImageView) rootView.findViewById(R.id.btn_memoSave);

		memoHistoryButton = (ImageView) rootView.findViewById(R.id.btn_memoHistory);

		newCaptureButton = (ImageView) rootView.findViewById(R.id.btn_newCapture);

		screenButton = (ImageView) rootView.findViewById(R.id.btn_screen);

		operationButton = (ImageView) rootView.findViewById(R.id.btn_operation);

		downloadButton = (ImageView) rootView.findViewById(R.id.btn_download);

		remoconChangeButton = (ImageView) rootView.findViewById(R.id.btn_remocon_change);

		pptChangeButton = (ImageView) rootView.findViewById(R.id.btn_ppt_change);

		pptPrevButton = (ImageView) rootView.findViewById(R.id.btn_ppt_prev);

		pptNextButton = (ImageView) rootView.findViewById(R.id.btn_ppt_next);

		pptMouseButton = (ImageView) rootView.findViewById(R.id.btn_ppt_mouse);

		pptPenButton = (ImageView) rootView.findViewById(R.id.btn_ppt_pen);

		pptEraserButton = (ImageView) rootView.findViewById(R.id.btn_ppt_eraser);

		pptSlideEndButton = (ImageView) rootView.findViewById(R.id.btn_ppt_slide_end);

		lanchPrevButton = (ImageView) rootView.findViewById(R.id.btn_lanch_prev);

		lanchNextButton = (ImageView) rootView.findViewById(R.id.btn_lanch_next);

		lanchMouseButton = (ImageView) rootView.findViewById(R.id.btn_lanch_mouse);

		lanchPenButton = (ImageView) rootView.findViewById(R.id.btn_lanch_pen);

		lanchEraserButton = (ImageView) rootView.findViewById(R.id.btn_lanch_eraser);

		iconLayout = (RelativeLayout) rootView.findViewById(R.id.icon_layout);

		// Each pen icon is the same mask bitmap tinted with one of the host's three pen colors;
		// tintPenIcon makes a new bitmap for each call.
		Drawable pen1Drawable = tintPenIcon(host.blackColor);
		Drawable pen2Drawable = tintPenIcon(host.redColor);
		Drawable pen3Drawable = tintPenIcon(host.blueColor);

		pen1Button.setBackground(pen1Drawable);

		pen2Button.setBackground(pen2Drawable);

		pen3Button.setBackground(pen3Drawable);


		// Clearing the callback that setBackground installed stops later changes to these
		// drawables from invalidating the buttons.
		pen1Drawable.setCallback(null);

		pen2Drawable.setCallback(null);

		pen3Drawable.setCallback(null);

		menuButton.setOnClickListener(new PanelToggleClickListener(this));

		menuUpDown.setOnClickListener(new ToggleLayoutClickListener(this));

		pensoftUndo.setOnClickListener(new CloseClickListener(this));

		pensoftRedo.setOnClickListener(new RemoteStopClickListener(this));

		pensoftImport.setOnClickListener(new CloseOpClickListener(this));

		pensoftPrev.setOnClickListener(new ZoomOutClickListener(this));

		pensoftNext.setOnClickListener(new NextSheetClickListener(this));

		zoomIn.setOnClickListener(new ModeClickListener(this));

		zoomOut.setOnClickListener(new EraserModeOffClickListener(this));

		fitButton.setOnClickListener(new MenuClickListener2(this));

		pointerButton.setOnClickListener(new ConnectClickListener3(this));

		pen1Button.setOnClickListener(new PenMenuClickListener(this));

		pen2Button.setOnClickListener(new PenToolClickListener2(this));

		pen3Button.setOnClickListener(new PenToolClickListener3(this));

		eraserButton.setOnClickListener(new PenMenuClickListener2(this));

		memoSaveButton.setOnClickListener(new SaveMemoClickListener2(this));

		memoHistoryButton.setOnClickListener(new MemoHistoryClickListener(this));

		newCaptureButton.setOnClickListener(new MemoBackClickListener(this));

		downloadButton.setOnClickListener(new OpenDocumentsClickListener(this));

		screenButton.setOnClickListener(new PenToolClickListener(this));

		operationButton.setOnClickListener(new StartTaskClickListener(this));

		remoconChangeButton.setOnClickListener(new ShowPanelClickListener(this));

		pptChangeButton.setOnClickListener(new DismissClickListener(this));

		pptPrevButton.setOnClickListener(new OpenClickListener2(this));

		pptNextButton.setOnClickListener(new RemoteStartClickListener(this));

		pptMouseButton.setOnClickListener(new RetryOpClickListener(this));

		pptPenButton.setOnClickListener(new ConnectClickListener(this));

		pptEraserButton.setOnClickListener(new EraserClickListener(this));

		pptSlideEndButton.setOnClickListener(new EraserEnableClickListener(this));

		lanchPrevButton.setOnClickListener(new EraserDisableClickListener(this));

		lanchNextButton.setOnClickListener(new RetryClickListener(this));

		lanchMouseButton.setOnClickListener(new StopClickListener(this));

		lanchPenButton.setOnClickListener(new IoGuardedClickListener(this));

		lanchEraserButton.setOnClickListener(new EraseClickListener(this));

		// Registers a connection listener on the shared client when one exists; onDestroy clears
		// it again.
		CpcpClient client = CpcpClient.getInstance();
		if (client != null) {
			client.setConnectionListener(new RbCallback(this, null));
		}

		return rootView;

	}

	/**
	 * Runs when a status arrives with an intent. It reads the ports, starts polling, refreshes the
	 * menu and enables items by host state, logs in through the controller, works out
	 * operationState, and finally refreshes the controller and the new-capture button.
	 */
	@Override
	protected void onStatusIntent(ReceiverInfo info, Intent parent) {

		readIntentExtras(parent);

		startPolling();

		updateControls(false);

		MenuModel mdl = getMenu();

		mdl.deselectItem(0);

		mdl.selectItem(1, true);

		mdl.selectItem(2, true);

		// With an empty host version the handwriting and memo items stay off. Otherwise
		// handwriting turns on and memo follows CpcpClient.isEnabled().
		if (((ShurikenActivity) getActivity()).isHostVersionEmpty()) {

			mdl.selectItem(3, false);

			mdl.selectItem(4, false);

		} else {

			mdl.selectItem(3, true);

			if (CpcpClient.isEnabled()) {

				mdl.selectItem(4, true);

			} else {

				mdl.selectItem(4, false);

			}
		}

		// Login goes through the controller only after the ports are read and polling has started.
		controller.login(info, parent);

		if (((ShurikenActivity) getActivity()).isHostVersionEmpty()) {

			operationState = ControlState.UNCONTROLABLE;

		} else {

			try {

				// startY is checked first: 0 gives CONTROLABLE and 3 gives DISABLE. Any other
				// startY falls through to startX, where 0 gives CONTROLABLE, 1 gives REQUEST and
				// any other value gives UNCONTROLABLE. For example, startY 2 with startX 1 gives
				// REQUEST.
				ScreenPoint point = CpcpClient.getInstance().requestTopPtr(true);

				if (point.startY == 0) {

					operationState = ControlState.CONTROLABLE;

				} else if (point.startY == 3) {

					operationState = ControlState.DISABLE;

				} else {

					if (point.startX == 0) {

						operationState = ControlState.CONTROLABLE;

					} else if (point.startX == 1) {

						operationState = ControlState.REQUEST;

					} else {

						operationState = ControlState.UNCONTROLABLE;

					}

				}

			} catch (CpcpException e) {

				// Both catch blocks start the login flow with a remocon operation error and leave
				// operationState at DISABLE.
				startLoginFlow(new OperationException(OperationType.REMOCON_OP, e));

				Log.d("SHURIKEN", "ScreenFragment#getOperation:" + e.getMessage());

				operationState = ControlState.DISABLE;
			} catch (Exception e) {

				startLoginFlow(new OperationException(OperationType.REMOCON_OP, e));

				Log.d("SHURIKEN", "ScreenFragment#getOperation:" + e.getMessage());

				operationState = ControlState.DISABLE;
			}

		}

		controller.refresh(uiHandler);

		// When the client is disabled the new-capture button is turned off and greyed with a
		// semi-opaque grey filter. Otherwise it is turned on, and the fully transparent filter 0
		// leaves the icon as drawn.
		if (!CpcpClient.isEnabled()) {

			newCaptureButton.setEnabled(false);
			newCaptureButton.setColorFilter(Color.argb(170, 85, 85, 85));

		} else {

			newCaptureButton.setEnabled(true);
			newCaptureButton.setColorFilter(0);

		}

	}

	/**
	 * An embedded layout always uses "organizer". Otherwise deviceType 1 maps to "pensoft2", 3 to
	 * "pensoft3", 2 to "launcherx" and any other value to "organizer". The buttons are then
	 * rebuilt for the new mode.
	 */
	public void updateLayoutMode(boolean embedded) {

		if (!embedded) {

			if (1 == deviceType) {
				layoutMode = "pensoft2";

			} else if (3 == deviceType) {
				layoutMode = "pensoft3";

			} else if (2 == deviceType) {
				layoutMode = "launcherx";

			} else {

				layoutMode = "organizer";

			}

		} else {

			layoutMode = "organizer";

		}

		hideAllButtons();

		showButtonsForMode();

		// None of these mode names matches a branch in showToolsFor, so this call only sets the
		// expanded menu icon, shows menuUpDown and runs layoutIcons.
		showToolsFor(layoutMode);

	}

	/**
	 * loginTitle is set from the account URL even when the intent is null. Both ports are parsed
	 * from string extras, and Integer.valueOf throws NumberFormatException when an extra is
	 * missing or not a number.
	 */
	private void readIntentExtras(Intent navigate) {

		if (getActivity() == null) {

			return;

		}

		loginTitle = ((ShurikenActivity) getActivity()).getAccount().url;

		if (navigate == null) {

			return;

		}

		screenSharePort = Integer.valueOf(navigate.getStringExtra("port_screenshare"));

		// The pointer port is passed to connectToPort straight away, while the screen-share port
		// is only stored.
		connectToPort(Integer.valueOf(navigate.getStringExtra("port_mypointer")));

	}

	/**
	 * Static, so it sets the device type for every instance. A null target resets it to 0, and
	 * updateLayoutMode must be called afterwards for the toolbar to follow.
	 */
	protected static void loadDeviceType(ApplicationMetadata target) {

		deviceType = 0;

		if (target != null) {

			deviceType = CpcpClient.parsePresentation(target.customMetadata);

		}

	}

	/**
	 * Swaps the menu button and download button images between their "documents exist" and plain
	 * forms; visibility is left unchanged.
	 */
	void updateMenuIcon(boolean hasDocuments) {

		if (hasDocuments) {

			menuButton.setImageResource(R.drawable.remote_menu_display_documents_fg);

			downloadButton.setImageResource(R.drawable.menu_download_documents_exist);

		} else {

			menuButton.setImageResource(R.drawable.remote_menu_display_fg);

			downloadButton.setImageResource(R.drawable.menu_download_documents);

		}

	}

	/**
	 * Decoded pen mask, kept between calls so each tint copies it instead of decoding the resource
	 * again.
	 */
	private Bitmap penMaskBitmap  = null;

	private BitmapDrawable tintPenIcon(int color) {
		Resources r = getResources();
		Bitmap bitmap;
		// The mask is decoded again if it was never loaded or if its bitmap has been recycled.
		if (penMaskBitmap == null || penMaskBitmap.isRecycled() ) {
			penMaskBitmap = BitmapFactory.decodeResource(r,R.drawable.remote_menu_pen_mask);
		}
		// The copy is mutable ARGB_8888, so the canvas can draw on it while the cached mask stays
		// untouched.
		bitmap = penMaskBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bitmap);
		// SRC_IN keeps the mask's alpha and replaces its color, so only the pen shape takes the
		// tint.
		canvas.drawColor(color, PorterDuff.Mode.SRC_IN);

		return new BitmapDrawable(r,bitmap);

	}

	/**
	 * Does nothing until the fragment is attached and the menu model exists; when proceed is true
	 * it also schedules a resume after refreshing the items.
	 */
	private void updateControls(boolean proceed) {

		if (getActivity() == null) {

			return;

		}

		if (getMenu() == null) {

			return;

		}

		refreshMenuItems();

		if (proceed) {

			scheduleResume();

		}

	}

	/**
	 * Status without an intent: no ports are read, a resume is scheduled only if the fragment is
	 * started, and the controller relogs in with the existing info.
	 */
	@Override
	protected void onStatus(ReceiverInfo info) {

		startPolling();

		updateControls(isStarted());

		MenuModel mdl = getMenu();

		mdl.deselectItem(0);

		mdl.selectItem(1, true);

		mdl.selectItem(2, true);

		if (((ShurikenActivity) getActivity()).isHostVersionEmpty()) {

			mdl.selectItem(3, false);

			mdl.selectItem(4, false);

		} else {

			// Unlike onStatusIntent and onResume, this path turns the memo item on without
			// checking CpcpClient.isEnabled().
			mdl.selectItem(3, true);

			mdl.selectItem(4, true);

		}

		controller.relogin(info);

	}

	/**
	 * Expands the toolbar for one layer: the menu icon switches to its "undisplay" image,
	 * menuUpDown appears, and the buttons for the named layer ("screen", "pensoft", "mouse",
	 * "hand" or "memo") are shown. Any other name shows no extra buttons.
	 */
	public void showToolsFor(String name) {

		menuButton.setImageResource(R.drawable.remote_menu_undisplay_fg);

		menuUpDown.setVisibility(View.VISIBLE);

		if (name.equals("screen")) {

			zoomIn.setVisibility(View.VISIBLE);

			zoomOut.setVisibility(View.VISIBLE);

			fitButton.setVisibility(View.VISIBLE);

			newCaptureButton.setVisibility(View.VISIBLE);

			downloadButton.setVisibility(View.VISIBLE);

			if (DocumentManager.isBusy() == true) {

				downloadButton.setImageResource(R.drawable.menu_download_documents_exist);

			} else {

				downloadButton.setImageResource(R.drawable.menu_download_documents);

			}

		} else if (name.equals("pensoft")) {

			showButtonsForMode();

		} else if (name.equals("mouse")) {

			// Zoom and fit are offered on the mouse layer only when the host version is not empty;
			// the pointer button always shows.
			if (!((ShurikenActivity) getActivity()).isHostVersionEmpty()) {

				zoomIn.setVisibility(View.VISIBLE);

				zoomOut.setVisibility(View.VISIBLE);

				fitButton.setVisibility(View.VISIBLE);

			}

			pointerButton.setVisibility(View.VISIBLE);

		} else if (name.equals("hand")) {

			refreshPenBackgrounds();

			pen1Button.setVisibility(View.VISIBLE);

			pen2Button.setVisibility(View.VISIBLE);

			pen3Button.setVisibility(View.VISIBLE);

			ShurikenActivity host = (ShurikenActivity) getActivity();

			// Tool numbers above 3, except 9, are reset here to the pen whose color matches
			// textColor: black gives 0, red gives 1, blue gives 2, and any other color falls back
			// to pen 0.
			if (host.selectedTool > 3 && host.selectedTool != 9) {

				eraserButton.setImageDrawable(getResources().getDrawable(R.drawable.memo_eraser_normal_fg));

				screenButton.setImageDrawable(getResources().getDrawable(R.drawable.screen_btn_off_fg));

				// select the pen whose color matches the current text color
				if (host.textColor == host.blackColor) {

					host.selectedTool = 0;

					pen1Button.setImageDrawable(getResources().getDrawable(R.drawable.remote_menu_pen_selected_fg));

				} else if (host.textColor == host.redColor) {

					host.selectedTool = 1;

					pen2Button.setImageDrawable(getResources().getDrawable(R.drawable.remote_menu_pen_selected_fg));

				} else if (host.textColor == host.blueColor) {

					host.selectedTool = 2;

					pen3Button.setImageDrawable(getResources().getDrawable(R.drawable.remote_menu_pen_selected_fg));

				} else {

					host.selectedTool = 0;

					pen1Button.setImageDrawable(getResources().getDrawable(R.drawable.remote_menu_pen_selected_fg));

				}

			}

			zoomIn.setVisibility(View.VISIBLE);

			zoomOut.setVisibility(View.VISIBLE);

			fitButton.setVisibility(View.VISIBLE);

			screenButton.setVisibility(View.VISIBLE);

			eraserButton.setVisibility(View.VISIBLE);

		} else if (name.equals("memo")) {

			refreshPenBackgrounds();

			pen1Button.setVisibility(View.VISIBLE);

			pen2Button.setVisibility(View.VISIBLE);

			pen3Button.setVisibility(View.VISIBLE);

			eraserButton.setVisibility(View.VISIBLE);

			memoSaveButton.setVisibility(View.VISIBLE);

			memoHistoryButton.setVisibility(View.VISIBLE);

			zoomIn.setVisibility(View.VISIBLE);

			zoomOut.setVisibility(View.VISIBLE);

			fitButton.setVisibility(View.VISIBLE);

			screenButton.setVisibility(View.VISIBLE);

		}

		// The layout runs last, after every visibility change, because layoutIcons places only
		// children that are shown.
		layoutIcons(rootView.getWidth());

	}

	/**
	 * On gaining focus it switches layers once the view exists: to the screen layer when logged
	 * in, otherwise back to the memo layer (with a fresh desktop capture, fitted to the view) or
	 * to the screen layer. Losing focus only stops polling.
	 */
	@Override
	protected void onFocusChanged(boolean focus) {

		if (focus) {

			if (viewCreated) {

				if (((ShurikenActivity) getActivity()).isLoggedIn()) {

					startPolling();
					controller.changeLayer("screen");

				} else {

					if (ShurikenActivity.currentLayer.equals("memo")) {

						controller.memoMenu.captureDesktopImage();

						controller.memoMenu.captureView.fitToView();

						controller.changeLayer("memo");

					} else {

						controller.changeLayer("screen");
					}

				}

			}

			// A deferred login runs once, on the first focus gain, and only when the activity is
			// not logged in.
			if ( pendingLogin) {
				pendingLogin = false;

				if (!((ShurikenActivity) getActivity()).isLoggedIn()) {

					startLoginActivity(0);

				}

			}

		} else {

			stopPolling();

		}

	}

	// Lays the icons out in rows that fit the given width and sizes the menu background to them.
	public void layoutIcons(int width) {

		// The available width is the given width minus the icon layout's left and right margins.
		RelativeLayout iconLayout = (RelativeLayout) rootView.findViewById(R.id.icon_layout);

		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iconLayout.getLayoutParams();

		width = width - layoutParams.leftMargin - layoutParams.rightMargin;

		int widthA = 0;

		int unitA = 0;

		int widthP = 0;

		int totalP = 0;

		int heightP = 0;

		int parentId = 0;

		View parentV;

		RelativeLayout.LayoutParams params;

		int count = iconLayout.getChildCount();

		// Children 0 to 2 never take part. Child 3 is the head of the first row whether or not it
		// is shown, so fewer than four children leaves every layout untouched.
		if (count < 4) {

			return;

		}

		parentId = iconLayout.getChildAt(3).getId();

		parentV = iconLayout.getChildAt(3);

		params = (RelativeLayout.LayoutParams) parentV.getLayoutParams();

		// widthP collects the width of the first row only, starting from the head's width plus its
		// left margin counted twice. heightP adds one row height per row.
		widthP = params.width + params.leftMargin * 2;

		totalP = widthP;

		heightP += params.height;

		unitA = 1;

		for (int i = 4; i < count; i++) {

			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) iconLayout.getChildAt(i).getLayoutParams();
			// Example: usable width 600, head 80 wide with margin 10 (100), and later icons 80
			// wide with margin 10 (90 each). The running totals 190, 280, 370, 460 and 550 fit,
			// while 640 does not, so the sixth visible icon starts row 2 below the head, heightP
			// grows by 80, and the next icon fits again at 190.
			if (iconLayout.getChildAt(i).isShown()) {
				widthA = p.width + p.leftMargin;

				totalP += widthA;

				if (width > totalP) {

					p.addRule(RelativeLayout.ALIGN_TOP, parentId);

					p.addRule(RelativeLayout.RIGHT_OF, parentId);

					p.addRule(RelativeLayout.BELOW, 0);

					// unitA counts rows, so only icons on the first row widen the background.
					if (unitA == 1) {

						widthP += widthA;

					}

				} else {

					p.addRule(RelativeLayout.ALIGN_TOP, 0);

					p.addRule(RelativeLayout.RIGHT_OF, 0);

					p.addRule(RelativeLayout.BELOW, parentV.getId());

					// When a row wraps, totalP restarts from the previous row head's width plus
					// twice its margin, and heightP adds that head's height. The wrapped icon
					// becomes the new row head.
					params = (RelativeLayout.LayoutParams) parentV.getLayoutParams();

					totalP = params.width + params.leftMargin * 2;

					parentV = iconLayout.getChildAt(i);

					heightP += params.height;

					unitA++;

				}

				// The next visible icon is placed right of this one, whichever row it is on.
				parentId = iconLayout.getChildAt(i).getId();
			} else {
				// A hidden child has its anchors removed, so no later icon is placed relative to
				// it.
				p.addRule(RelativeLayout.ALIGN_TOP, 0);

				p.addRule(RelativeLayout.RIGHT_OF, 0);

				p.addRule(RelativeLayout.BELOW, 0);
			}

		}

		// The left and right background pieces take the full height of the rows, and the center
		// piece fills the first row's width less their two widths.
		params = (RelativeLayout.LayoutParams) menuBkLeft.getLayoutParams();

		params.height = heightP;

		menuBkLeft.setLayoutParams(params);

		widthP -= params.width;

		params = (RelativeLayout.LayoutParams) menuBkRight.getLayoutParams();

		params.height = heightP;

		menuBkRight.setLayoutParams(params);

		widthP -= params.width;

		params = (RelativeLayout.LayoutParams) menuBkCenter.getLayoutParams();

		params.width = widthP;

		params.height = heightP;

		menuBkCenter.setLayoutParams(params);

	}

	/**
	 * Stores the port only; nothing else here reads it.
	 */
	public void setScreenSharePort(int screenPort) {

		screenSharePort = screenPort;

	}

	/**
	 * The logout task goes through uiHandler and is not run at once; polling stops straight away.
	 */
	@Override
	protected void updateLoginMenu() {

		uiHandler.post(new ScreenMenuLogoutTask(this));

		stopPolling();

	}

	/**
	 * With unsaved memo edits it goes straight to the memo layer. With no desktop bitmap it shows
	 * a dialog. Otherwise it plays a 100 ms shrink to 75% around the view's center, and
	 * MemoAnimationListener handles what follows.
	 */
	void playCaptureAnimation() {

		if (((ShurikenActivity) getActivity()).memoModified) {

			controller.changeLayer("memo");

		} else {

			if (desktopView.getBitmap() == null) {

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

				builder.setMessage(R.string.screen_stoped_msg);

				builder.setPositiveButton(R.string.dialog_button_ok, new NoOpDialogClickListener2(this));

				AlertDialog dialog = builder.create();

				dialog.show();

			} else {

				Animation animation = new ScaleAnimation(1.0f, 0.75f, 1.0f, 0.75f,
						desktopView.getWidth() / 2, desktopView.getHeight() / 2);

				animation.setDuration(100);
				animation.setFillEnabled(true);
				animation.setFillBefore(true);
				animation.setAnimationListener(new MemoAnimationListener(this));

				desktopView.startAnimation(animation);
			}
		}

	}

	/**
	 * Hides every tool button except the menu button, which updateMenuBarVisibility controls.
	 */
	protected void hideAllButtons() {

		menuUpDown.setVisibility(View.GONE);

		pensoftUndo.setVisibility(View.GONE);

		pensoftRedo.setVisibility(View.GONE);

		pensoftImport.setVisibility(View.GONE);

		pensoftPrev.setVisibility(View.GONE);

		pensoftNext.setVisibility(View.GONE);

		zoomIn.setVisibility(View.GONE);

		zoomOut.setVisibility(View.GONE);

		fitButton.setVisibility(View.GONE);

		pointerButton.setVisibility(View.GONE);

		pen1Button.setVisibility(View.GONE);

		pen2Button.setVisibility(View.GONE);

		pen3Button.setVisibility(View.GONE);

		eraserButton.setVisibility(View.GONE);

		memoSaveButton.setVisibility(View.GONE);

		operationButton.setVisibility(View.GONE);

		memoHistoryButton.setVisibility(View.GONE);

		newCaptureButton.setVisibility(View.GONE);

		remoconChangeButton.setVisibility(View.GONE);

		screenButton.setVisibility(View.GONE);

		downloadButton.setVisibility(View.GONE);

		pptChangeButton.setVisibility(View.GONE);

		pptPrevButton.setVisibility(View.GONE);

		pptNextButton.setVisibility(View.GONE);

		pptMouseButton.setVisibility(View.GONE);

		pptPenButton.setVisibility(View.GONE);

		pptEraserButton.setVisibility(View.GONE);

		pptSlideEndButton.setVisibility(View.GONE);

		lanchPrevButton.setVisibility(View.GONE);

		lanchNextButton.setVisibility(View.GONE);

		lanchMouseButton.setVisibility(View.GONE);

		lanchPenButton.setVisibility(View.GONE);

		lanchEraserButton.setVisibility(View.GONE);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// Intent extras are read here only while the activity reports logged in.
		if (((ShurikenActivity) getActivity()).isLoggedIn()) {

			readIntentExtras(getActivity().getIntent());

		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The desktop view's base matrix is applied again on each configuration change.
		desktopView.applyBaseMatrix();
		// Relayout happens only while the toolbar is expanded, and it uses the display width from
		// the window manager.
		if (menuUpDown.getVisibility() == View.VISIBLE) {

			Display display = getActivity().getWindowManager().getDefaultDisplay();

			Point size = new Point();

			display.getSize(size);

			layoutIcons(size.x);

		}

	}

	@Override
	public void onDestroy() {

		CpcpClient helper = CpcpClient.getInstance();

		if ( helper != null ) {

			// The connection listener is cleared before the fragment is destroyed; the pointer
			// controller disconnects after super.onDestroy().
			helper.setConnectionListener((ScreenCallback) null);

		}

		super.onDestroy();

		pointerController.disconnect();

	}

	@Override
	public void onPause() {

		super.onPause();

		// Polling is stopped only if the fragment is started. Pen backgrounds are rebuilt either
		// way, so they follow any change to the host's pen colors.
		if (isStarted()) {

			stopPolling();

		}

		refreshPenBackgrounds();

	}

	@Override
	public void onResume() {

		super.onResume();

		// The layer is restored only after onCreateView has finished, the fragment is started and
		// the activity is logged in.
		if (viewCreated && isStarted() && ((ShurikenActivity) getActivity()).isLoggedIn()) {

			startPolling();

			// A null or empty current layer defaults to "screen".
			if (ShurikenActivity.currentLayer == null || ShurikenActivity.currentLayer.equals("")) {

				ShurikenActivity.currentLayer = "screen";

			}

			if (!ShurikenActivity.currentLayer.equals("screen")) {

				controller.changeLayer(ShurikenActivity.currentLayer);

			} else {

				// Returning to the screen layer also resets the menu items the same way
				// onStatusIntent does.
				controller.changeLayer("screen");

				MenuModel mdl = getMenu();

				mdl.deselectItem(0);

				mdl.selectItem(1, true);

				mdl.selectItem(2, true);

				if (((ShurikenActivity) getActivity()).isHostVersionEmpty()) {

					mdl.selectItem(3, false);

					mdl.selectItem(4, false);

				} else {

					mdl.selectItem(3, true);

					if (CpcpClient.isEnabled()) {

						mdl.selectItem(4, true);

					} else {

						mdl.selectItem(4, false);

					}
				}

			}

		}

	}

	/**
	 * Each call turns the pointer controller on and starts a new SocketThread, so two calls
	 * without a stop in between run two threads.
	 */
	void startPolling() {

		pointerController.setEnabled(true);

		Thread thread = new SocketThread(this);

		thread.start();

	}

	/**
	 * Guarded because updateLoginMenu, onPause and focus loss can call it before onCreateView has
	 * set these fields. The clear is posted to the UI thread.
	 */
	void stopPolling() {

		if (desktopView != null) {
			if (pointerController != null) {
				pointerController.setEnabled(false);

				uiHandler.post(new ScreenClearTask(this));
			}
		}

	}

	public int getDesktopHeight() {

		return desktopView.getHeight();

	}

	public int getDesktopWidth() {

		return desktopView.getWidth();

	}

	/**
	 * Reports the stopped flag.
	 */
	boolean isDisconnected() {

		return stopped;

	}

	/**
	 * The pensoft modes and "launcherx" each show their own fixed button set. The organizer set
	 * depends on the host: undo and redo show only when the host version is present,
	 * pptChangeButton also needs a non-zero deviceType, and operationButton shows only when the
	 * version is empty.
	 */
	protected void showButtonsForMode() {

		if (layoutMode.equals("pensoft2") || layoutMode.equals("pensoft3")) {

			remoconChangeButton.setVisibility(View.VISIBLE);

			pptPrevButton.setVisibility(View.VISIBLE);

			pptNextButton.setVisibility(View.VISIBLE);

			pptMouseButton.setVisibility(View.VISIBLE);

			pptPenButton.setVisibility(View.VISIBLE);

			pptEraserButton.setVisibility(View.VISIBLE);

			pptSlideEndButton.setVisibility(View.VISIBLE);

		} else if (layoutMode.equals("launcherx")) {

			remoconChangeButton.setVisibility(View.VISIBLE);

			lanchPrevButton.setVisibility(View.VISIBLE);

			lanchNextButton.setVisibility(View.VISIBLE);

			lanchMouseButton.setVisibility(View.VISIBLE);

			lanchPenButton.setVisibility(View.VISIBLE);

			lanchEraserButton.setVisibility(View.VISIBLE);

		} else {

			if (!((ShurikenActivity) getActivity()).isHostVersionEmpty()) {

				if (deviceType != 0) {

					pptChangeButton.setVisibility(View.VISIBLE);

				}

				pensoftUndo.setVisibility(View.VISIBLE);
				pensoftRedo.setVisibility(View.VISIBLE);

			}

			pensoftImport.setVisibility(View.VISIBLE);
			pensoftPrev.setVisibility(View.VISIBLE);
			pensoftNext.setVisibility(View.VISIBLE);

			zoomIn.setVisibility(View.VISIBLE);

			zoomOut.setVisibility(View.VISIBLE);

			fitButton.setVisibility(View.VISIBLE);

			if (((ShurikenActivity) getActivity()).isHostVersionEmpty()) {

				operationButton.setVisibility(View.VISIBLE);

			}

		}

	}
	/**
	 * Called on pause and when the pen layers open, so the backgrounds follow the host's current
	 * pen colors; each call makes three new tinted bitmaps.
	 */
	@SuppressLint("NewApi")
	void refreshPenBackgrounds() {

		ShurikenActivity activity = (ShurikenActivity) getActivity();

		Drawable pen1Drawable = tintPenIcon(activity.blackColor);
		Drawable pen2Drawable = tintPenIcon(activity.redColor);
		Drawable pen3Drawable = tintPenIcon(activity.blueColor);

		pen1Button.setBackground(pen1Drawable);

		pen2Button.setBackground(pen2Drawable);

		pen3Button.setBackground(pen3Drawable);

		pen1Drawable.setCallback(null);

		pen2Drawable.setCallback(null);

		pen3Drawable.setCallback(null);

	}

	/**
	 * Sets the inherited help key and loginRequestCode before any lifecycle callback runs.
	 */
	public MenuFragment() {
		helpKey = "help_screen";
		loginRequestCode = R.drawable.screen_help;
	}



}
