/*
 * Builds the mouse remote-control tab: a touchpad image whose touches feed a GestureDetector, left
 * and right click buttons, and a six-entry tab menu. In onCreateView when logged in, or when a
 * status intent arrives, applyIntent connects to the pointer port taken from the intent. It then
 * picks one of two input modes, depending on whether the host version is empty. Clicks on the two
 * buttons send left or right click commands through the base-class socket client.
 * layoutClickButtons scales the buttons to a given width and height using densityDpi.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welrirel.cpcp.CpcpException;

import java.io.IOException;

import jp.co.weltavio.rdc.ScreenShareClient;
import jp.co.welrirel.displaysystem.shurikenint.R;

public class MouseRemoconFragment extends ShurikenFragment2 implements View.OnClickListener {

	private ImageView		touchpad;
	GestureDetector			gestureDetector;
	LinearLayout			leftClickButton;
	LinearLayout			rightClickButton;
	private MouseRemoconBackgroundLinearLayout clickBase;
	private View rootView;
	/**
	 * Stays 0 until the end of onCreateView, and 0 takes the general branch in layoutClickButtons.
	 */
	int densityDpi;
	ScreenMenuManager shurikenState;
	/**
	 * The owner's pointerController, read once at construction.
	 */
	ScreenShareClient remoteConnection;

	// 画面サイズに合わせて左右クリックボタンの大きさと余白を調整する (densityDpi が 240, 320 の場合は別の比率)
	static void layoutClickButtons(MouseRemoconFragment fragment, int width, int height) {
		LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) fragment.leftClickButton.getLayoutParams();
		LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) fragment.rightClickButton.getLayoutParams();
		int dpi = fragment.densityDpi;
		float h;
		float baseHeight;
		float buttonHeight;
		// General branch, for example width 638 and height 524: the margin is 7, each width is 308
		// and the height is 120. With height 1000, the margin becomes (int) 13.36 = 13 and the
		// height (int) 229.01 = 229.
		if (dpi != 240 && dpi != 320) {
			h = height;
			baseHeight = 524.0F;
			int margin = (int) (7.0F * h / 524.0F);
			leftParams.setMargins(0, 0, 0, margin);
			rightParams.setMargins(0, 0, 0, margin);
			rightParams.width = leftParams.width = (int) (width * 308.0F / 638.0F);
			buttonHeight = 120.0F;
		}
		else {
			h = height;
			baseHeight = 394.0F;
			int margin = (int) (6.0F * h / 394.0F);
			leftParams.setMargins(0, 0, 0, margin);
			rightParams.setMargins(0, 0, 0, margin);
			float w = width;
			leftParams.width = (int) (231.0F * w / 479.0F);
			rightParams.width = (int) (w * 232.0F / 479.0F);
			buttonHeight = 91.0F;
		}
		rightParams.height = leftParams.height = (int) (h * buttonHeight / baseHeight);
		// The params are written back so that the layout picks up the changed sizes.
		fragment.leftClickButton.setLayoutParams(leftParams);
		fragment.rightClickButton.setLayoutParams(rightParams);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Result code 1001 finishes the activity; since it is not RESULT_OK (-1), the method then
		// returns.
		if (resultCode == 1001) {
			getActivity().finish();
		}
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		try {
			// Only request 0, the login dialog code, is handled: the intent goes to handleIntent,
			// followed by a refresh that schedules a resume.
			switch(requestCode) {
			case 0:
				if (false) {
					throw (CpcpException) null;
				}
				((ShurikenActivity) getActivity()).handleIntent(intent);
				refreshMenu(true);
				break;
			default:
				break;
			}
		} catch (CpcpException e) {
			showError(e);
			Log.d("SHURIKEN", "RemoconFragment(Login)", e);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final ShurikenActivity activity = (ShurikenActivity) getActivity();
		// A detector exists from the start; applyIntent replaces it with one that suits the host
		// version.
		gestureDetector = new GestureDetector(activity, new ControlGestureListener(this));
		View fragment = inflater.inflate(R.layout.mouse_remocon, container, false);
		rootView = fragment;
		touchpad = (ImageView) fragment.findViewById(R.id.img_touchpad);
		clickBase = (MouseRemoconBackgroundLinearLayout) fragment.findViewById(R.id.btn_click_base);
		leftClickButton = (LinearLayout) fragment.findViewById(R.id.btn_left_click);
		rightClickButton = (LinearLayout) fragment.findViewById(R.id.btn_right_click);
		
		// applyIntent uses touchpad, clickBase, the buttons and rootView, so those lookups must
		// come first.
		if (activity.isLoggedIn()) {
			applyIntent(getActivity().getIntent());
		}

		// タブ番号: 0=SHARE, 1=REMOCON, 2=POINTER, 3=HANDWRITING, 4=MEMO, 5=LOGIN
		MenuModel menu = new MenuModel();
		// This page's own entry is 2 (tab_mouse): it gets a NoOpClickListener and is deselected,
		// while 0 and 1 are selected.
		menu.addItem(0, R.drawable.screen_menu_share, R.drawable.screen_menu_share_disable, R.string.tab_screen, new ScreenClickListener(this));
		menu.selectItem(0, true);
		menu.addItem(1, R.drawable.screen_menu_remocon, R.drawable.screen_menu_remocon_disable, R.string.tab_pensoft, new PensoftClickListener(this));
		menu.selectItem(1, true);
		menu.addItem(2, R.drawable.screen_menu_pointer, R.drawable.screen_menu_pointer_disable, R.string.tab_mouse, new NoOpClickListener(this));
		menu.deselectItem(2);
		addHandwritingMenuItem(menu, 3, new HandMenuClickListener(this));
		addMemoMenuItem(menu, 4, new PanelButtonClickListener(this));
		addLoginMenuItem(menu, 5, new ResetPanelClickListener(this));
		addHelpMenuItem(menu);

		setMenu(menu);
		refreshMenu(false);

		// densityDpi is taken from the default display and stored last, for layoutClickButtons to
		// read.
		DisplayMetrics display = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(display);
		densityDpi = display.densityDpi;

		return fragment;
	}

	void showError(Exception e) {
		Toast.makeText(getActivity(), R.string.remote_error, Toast.LENGTH_SHORT).show();
		Log.d("SHURIKEN", "RemoconFragment#onClick", e);
	}

	/**
	 * Reads shared state at construction, so MenuFragment.controller must already be set.
	 */
	public MouseRemoconFragment() {
		helpKey = "help_mouse";
		loggedInRequestCode = R.drawable.mouse_help;
		loginRequestCode = R.drawable.pointer_help;
		// The controller and its owner are both dereferenced here, so either one being null throws
		// during construction.
		shurikenState = MenuFragment.controller;
		remoteConnection = shurikenState.owner.pointerController;
	}
	
	/**
	 * A null intent returns before the touchpad gets its touch listener. The port is parsed from
	 * the "port_mypointer" extra, and a missing or non-numeric value throws NumberFormatException.
	 */
	private void applyIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		connectToPort(Integer.valueOf(intent.getStringExtra("port_mypointer")));

		touchpad.setOnTouchListener(new FragmentTouchListener(this));
		ShurikenActivity activity = (ShurikenActivity) getActivity();

		// Empty host version: the buttons are shown only when logged in, this fragment handles
		// their clicks, the default background is set, and clickBase is shown with a
		// ScreenCallbackAdapter.
		if (activity.isHostVersionEmpty()) {
			//先にクリックbuttonの表示・非表示を決める
			if (activity.isLoggedIn()) {
				leftClickButton.setVisibility(View.VISIBLE);
				rightClickButton.setVisibility(View.VISIBLE);
			}
			else {
				leftClickButton.setVisibility(View.GONE);
				rightClickButton.setVisibility(View.GONE);
			}

			gestureDetector = new GestureDetector(activity, new ControlGestureListener(this));
			rootView.setBackgroundResource(R.drawable.default_bg);
			leftClickButton.setOnClickListener(this);
			rightClickButton.setOnClickListener(this);
			clickBase.setVisibility(View.VISIBLE);
			clickBase.setListener(new ScreenCallbackAdapter(this));
		}
		else {
			// Otherwise touches go to ImageTouchListener, resource 0 removes the background, and
			// clickBase is hidden.
			gestureDetector = new GestureDetector(activity, new ImageTouchListener(this));
			rootView.setBackgroundResource(0);
			clickBase.setVisibility(View.GONE);
		}
	}

	private void refreshMenu(boolean refreshOffscreen) {
		refreshMenuItems();
		// A resume is scheduled only when asked for and a menu exists.
		if (refreshOffscreen && getMenu() != null) {
			scheduleResume();
		}
	}

	@Override
	protected void onStatus(ReceiverInfo status) {
		refreshMenu(isStarted());
	}

	@Override
	protected void onStatusIntent(ReceiverInfo status, Intent intent) {
		applyIntent(intent);
		refreshMenu(false);
	}
	
	@Override
	protected void onFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// pendingLogin is cleared on the first focus gain, and the dialog opens only if the
			// user is still logged out.
			if (pendingLogin) {
				pendingLogin = false;
				if (!((ShurikenActivity)getActivity()).isLoggedIn()) {
					showLoginDialog(0);
				}
			}
		}
	}

	@Override
	protected void updateLoginMenu() {
		// Marks the shared operation state as disabled before the menu is redrawn.
		shurikenState.owner.operationState = ControlState.DISABLE;
		refreshMenu(false);
	};

	@Override
	public void onClick(View v) {
		// Clicks are ignored while detached or logged out.
		final FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		if (((ShurikenActivity)activity).isLoggedIn() == false) {
			return;
		}
		try {
			if (false) {
				throw (IOException) null;
			}
			// Views are matched by identity; a click on any other view sends nothing.
			if (v == leftClickButton) {
				socketClient.leftClick();
			}
			else if (v == rightClickButton) {
				socketClient.rightClick();
			}
		} catch (IOException e) {
			showError(e);
		}
	}
}
