/*
 * Builds the handwriting tab. onCreateView inflates the layout, adds a DrawingView to its frame,
 * builds a six-entry tab menu plus help and, when already logged in, applies the activity intent
 * to connect to the pointer port. setupView sizes that view to the desktop reported by the shared
 * state's owner and registers the write-complete callback. The base-class status hooks re-apply
 * intents and refresh the menu. onPause marks the page paused, which makes needsUpdate return
 * true, and onResume refreshes the operation state only on the "hand" layer.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.welrirel.cpcp.CpcpException;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * Handwriting tab. It draws on a DrawingView sized to the remote desktop and takes
 * write-complete callbacks from CpcpClient.
 */
public class HandwritingFragment extends ShurikenFragment2 {

	/**
	 * White at alpha 170 of 255, roughly two-thirds opaque.
	 */
	static final int overlayColor = Color.argb(170, 255, 255, 255);
	String xmlData = null;
	DrawingView handwritingView;
	ImageView animeView;
	boolean resumed = false;
	/**
	 * Registered with CpcpClient as the write-complete listener in setupView.
	 */
	private MarkerInterface callback = new ActivityHolder(this);
	/**
	 * Captured from MenuFragment.controller in the constructor; its owner supplies the desktop
	 * size and the shared operationState.
	 */
	ScreenMenuManager shurikenState;
	
	/**
	 * Clears the drawing, then assigns width and height before prepareBitmap, so the bitmap is
	 * prepared for the current desktop size. If CpcpClient has no instance yet, no write-complete
	 * listener is registered until this runs again.
	 */
	protected void setupView() {
		handwritingView.clearAll();
		handwritingView.width = shurikenState.owner.getDesktopWidth();
		handwritingView.height = shurikenState.owner.getDesktopHeight();
		handwritingView.prepareBitmap();
		FrameLayout.LayoutParams mp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		handwritingView.setLayoutParams(mp);
		CpcpClient cpcp = CpcpClient.getInstance();
		if (cpcp != null) {
			cpcp.setWriteCompleteListener(callback);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Result code 1001 finishes the host activity for any request code; because it differs
		// from RESULT_OK (-1), the next check then returns.
		if (resultCode == 1001) {
			getActivity().finish();
		}
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		try {
			// Only request code 0, the code showLoginDialog(0) uses, is handled: the intent goes
			// to ShurikenActivity.handleIntent, then the menu is refreshed and a resume is
			// scheduled.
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
			Toast.makeText(getActivity(), R.string.remote_error, Toast.LENGTH_SHORT).show();
			Log.d("SHURIKEN", "RemoconFragment#onClick", e);
			Log.d("SHURIKEN", "HandWritingFragment(Login)", e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View myView = inflater.inflate(R.layout.handwriting, container, false);
		FrameLayout mainCanvas = (FrameLayout) myView.findViewById(R.id.handwriting_layout);
		// The view starts with an opaque grey-blue background; applyIntent makes it fully
		// transparent.
		handwritingView = new DrawingView(this, getActivity().getApplicationContext());
		handwritingView.setBackgroundColor(Color.argb(255, 182, 193, 197));
		mainCanvas.addView(handwritingView);
		animeView = (ImageView) mainCanvas.findViewById(R.id.animeView);
		
		// When logged out, the intent is applied later through onStatusIntent instead.
		if (((ShurikenActivity) getActivity()).isLoggedIn()) {
			applyIntent(getActivity().getIntent());
		}

		// タブ番号: 0=SHARE, 1=REMOCON, 2=POINTER, 3=HANDWRITING, 4=MEMO, 5=LOGIN
		MenuModel menu = new MenuModel();
		// Entries 0–2 are switched on with selectItem. Entry 3 is this page's own tab, so it gets
		// an EmptyClickListener and deselectItem.
		menu.addItem(0, R.drawable.screen_menu_share, R.drawable.screen_menu_share_disable, R.string.tab_screen, new ScreenClickListener2(this));
		menu.selectItem(0, true);
		menu.addItem(1, R.drawable.screen_menu_remocon, R.drawable.screen_menu_remocon_disable, R.string.tab_pensoft, new PenSoftClickListener(this));
		menu.selectItem(1, true);
		menu.addItem(2, R.drawable.screen_menu_pointer, R.drawable.screen_menu_pointer_disable, R.string.tab_mouse, new MouseClickListener3(this));
		menu.selectItem(2, true);
		menu.addItem(3, R.drawable.screen_menu_remote, R.drawable.screen_menu_remote_disable, R.string.tab_handwriting, new EmptyClickListener(this));
		menu.deselectItem(3);
		addMemoMenuItem(menu, 4, new ToolbarClickListener(this));
		addLoginMenuItem(menu, 5, new ToolbarClickListener2(this));
		addHelpMenuItem(menu);

		// The menu must be set first, because refreshMenu returns early while getMenu() is null.
		setMenu(menu);
		refreshMenu(false);

		DisplayMetrics display = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
		return myView;
	}

	/**
	 * Takes whatever MenuFragment.controller holds at construction, so it must be set before this
	 * fragment is built.
	 */
	public HandwritingFragment() {
		helpKey = "help_handwrite";
		loginRequestCode = R.drawable.handwrite_help;
		shurikenState = MenuFragment.controller;
	}
	
	/**
	 * The background is cleared before the null check, so even a null intent removes the grey
	 * backdrop. The port extra is parsed with Integer.valueOf: "5000" connects to port 5000, while
	 * a missing or non-numeric extra throws NumberFormatException.
	 */
	private void applyIntent(Intent intent) {
		handwritingView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		if (intent == null) {
			return;
		}
		connectToPort(Integer.valueOf(intent.getStringExtra("port_mypointer")));
	}

	/**
	 * After the PC completes a write, tells whether the writing session should be ended too: true
	 * once this page has been paused.
	 */
	boolean needsUpdate() {
		return paused;
	}

	/**
	 * Does nothing while detached or before a menu is set. When refreshOffscreen is true, it also
	 * schedules a resume.
	 */
	private void refreshMenu(boolean refreshOffscreen) {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		MenuModel menu = getMenu();
		if (menu == null) {
			return;
		}
		refreshMenuItems();
		if (refreshOffscreen && getMenu() != null) {
			scheduleResume();
		}
	}

	@Override
	protected void onStatus(ReceiverInfo status) {
		// Posts an EmptyTask to the UI handler, then refreshes, scheduling a resume only if the
		// fragment is started.
		uiHandler.post(new EmptyTask(this));
		refreshMenu(isStarted());
	}

	@Override
	protected void onStatusIntent(ReceiverInfo status, Intent intent) {
		applyIntent(intent);
		refreshMenu(false);
	}
	
	@Override
	protected void onFocusChanged(boolean hasFocus) {
		// pendingLogin is consumed on the first focus gain, and the login dialog opens only if the
		// user is still logged out.
		if (hasFocus) {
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
		// Disables the shared operation state before redrawing the menu so that the items reflect
		// it.
		shurikenState.owner.operationState = ControlState.DISABLE;
		refreshMenu(false);
	};

	@Override
	public void onPause() {
		super.onPause();
		// A detached fragment or a host other than ShurikenActivity returns here, so paused stays
		// false and no refresh is scheduled.
		final FragmentActivity activity = getActivity();
		if( activity == null )
			return;
		if( !( activity instanceof ShurikenActivity ) )
			return;
		ShurikenActivity shurikenActivity = (ShurikenActivity)activity;
		if (shurikenActivity.isLoggedIn()) {
			handwritingView.requestRefresh();
		}
		// Set after the drawing refresh request; from now on needsUpdate returns true.
		paused = true;
		scheduleRefresh();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		final FragmentActivity activity = getActivity();
		if( activity == null )
			return;
		if( !( activity instanceof ShurikenActivity ) )
			return;
		ShurikenActivity shurikenActivity = (ShurikenActivity)activity;
		if (!shurikenActivity.isLoggedIn())
			return;
		
		// Refreshes only when the current layer is "hand".
		if(ShurikenActivity.currentLayer.equals("hand")){
			refreshOperationState();
		}
	}
}
