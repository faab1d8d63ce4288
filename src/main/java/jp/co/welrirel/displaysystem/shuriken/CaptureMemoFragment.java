/*
 * Shows a captured desktop image in a DrawingView2 as a personal memo, and builds this screen's
 * menu bar. onCreateView inflates the layout, adds the drawing view, connects to a port if the
 * user is already logged in, and adds items 0 to 5 plus help. The status and login callbacks set
 * menu items and then call updateMenu, which refreshes the items and may schedule a resume.
 * captureDesktopImage copies the pointer controller's current bitmap into the drawing view,
 * guarded by the activity's memoModified flag. The memo directory is stored in the private "memo"
 * preferences.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welrirel.cpcp.CpcpException;

public class CaptureMemoFragment extends ShurikenFragment2 {
	protected DrawingView2 captureView;
	/**
	 * Taken from MenuFragment.controller when the fragment is constructed; its owner supplies the
	 * desktop size and the live pointer bitmap.
	 */
	ScreenMenuManager memoSource;

	public CaptureMemoFragment() {
		this.helpKey = "help_memo";
		this.loginRequestCode = jp.co.welrirel.displaysystem.shurikenint.R.drawable.personalmemo_help;
		this.memoSource = MenuFragment.controller;
	}

	/**
	 * Reads port_mypointer as a decimal string and connects to that port; a null intent does
	 * nothing. A missing or non-numeric extra makes Integer.valueOf throw NumberFormatException.
	 */
	private void setPortFromIntent(Intent data) {
		if (data == null) return;
		connectToPort(
				Integer.valueOf(data.getStringExtra("port_mypointer")).intValue());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent params)
	{
		super.onActivityResult(requestCode, resultCode, params);
		try {
			// Result code 1001 finishes the host activity whatever the request code was; any other
			// result that is not OK is ignored.
			if (resultCode == 1001) {
				getActivity().finish();
				return;
			}
			if (resultCode != Activity.RESULT_OK) {
				return;
			}
			switch (requestCode) {
			// Request 0: the activity handles the returned intent, then the menu is refreshed with
			// a resume requested. A CpcpException raised here is logged, not rethrown.
			case 0:
			    ((ShurikenActivity)getActivity()).handleIntent(params);
				updateMenu(true);
				break;
			}
		}
		catch (CpcpException e) {
			Log.d("SHURIKEN", "CaptureMemoFragment(Login)", e);
		}
	}

	/**
	 * Refreshes the menu items; a resume is scheduled only when resume is true and a menu has been
	 * set.
	 */
	private void updateMenu(boolean resume) {
		refreshMenuItems();

		if (resume && getMenu() != null) {
			scheduleResume();
		}
	}

	/**
	 * Returns early while the activity holds a modified memo, so that drawing is not replaced.
	 * Otherwise it frees the old bitmaps, sizes the view to the desktop, and sets a mutable
	 * RGB_565 copy of the pointer bitmap; a successful copy marks the memo as modified and
	 * unsaved. In both cases, once past the guard, the view is centred with wrap-content size.
	 */
	protected void captureDesktopImage() {
		ShurikenActivity activity = (ShurikenActivity)getActivity();
		if (activity.memoModified) {
			return;
		}
		captureView.recycleBitmaps();
		captureView.viewWidth = memoSource.owner.getDesktopWidth();
		captureView.viewHeight = memoSource.owner.getDesktopHeight();

		// Bitmap.copy returns null when the conversion fails; in that case no image is set and
		// both flags stay unset.
		Bitmap clone = memoSource.owner.pointerController.imageView.getBitmap().copy(Bitmap.Config.RGB_565, true);
		if (clone != null) {
			captureView.setImage(clone);
			activity.memoModified = true;
			activity.setUnsavedMemo(true);
		}
		FrameLayout.LayoutParams frameparam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		captureView.setLayoutParams(frameparam);
	}

	/**
	 * Stores dir under the key "dir" in the private memo preferences; commit writes it
	 * synchronously.
	 */
	public static void saveDirectory(String dir) {
		SharedPreferences pref =
				ShurikenApplication.getInstance().getSharedPreferences("memo" , Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("dir", dir);
		editor.commit();
	}

	/**
	 * Returns the directory last stored by saveDirectory, or an empty string if none was stored.
	 */
	public static String getSavedDirectory() {
		SharedPreferences pref =
				ShurikenApplication.getInstance().getSharedPreferences("memo" , Context.MODE_PRIVATE);
		return pref.getString("dir", "");
	}

	/**
	 * Calls selectItem with true on items 0 to 2, then refreshes, scheduling a resume only if the
	 * fragment has started.
	 */
	@Override
	protected void onStatus(ReceiverInfo currentStatus) {
		getMenu().selectItem(0, true);
		getMenu().selectItem(1, true);
		getMenu().selectItem(2, true);
		updateMenu(isStarted());
	}

	/**
	 * Same as onStatus, except that it first connects to the intent's port and never schedules a
	 * resume.
	 */
	@Override
	protected void onStatusIntent(ReceiverInfo prevStatus, Intent data) {
		setPortFromIntent(data);
		getMenu().selectItem(0, true);
		getMenu().selectItem(1, true);
		getMenu().selectItem(2, true);
		updateMenu(false);
	}

	@Override
	protected void onFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// The flag is cleared before the check, so each pending request shows the login dialog
			// at most once, and only while the activity is still not logged in.
			if (this.pendingLogin) {
				this.pendingLogin = false;
				if (!((ShurikenActivity)getActivity()).isLoggedIn()) {
					showLoginDialog(0);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(jp.co.welrirel.displaysystem.shurikenint.R.layout.capturememo, container, false);
		FrameLayout m = (FrameLayout) v.findViewById(jp.co.welrirel.displaysystem.shurikenint.R.id.memo_layout);
		captureView = new DrawingView2(this, getActivity());
		captureView.setBackgroundColor(Color.argb(255, 182, 193, 197));
		m.addView(captureView);
		ShurikenActivity activity = (ShurikenActivity)getActivity();
		// The launching intent's port is used only when the user is already logged in.
		if (activity.isLoggedIn()) {
			setPortFromIntent(getActivity().getIntent());
		}
		// Items 0 to 2 get the screen, pen-software and mouse tab listeners, item 3 handwriting,
		// item 4 the memo tab with an empty listener (deselected), item 5 login reset, then help.
		MenuModel menu = new MenuModel();
		menu.addItem(0, jp.co.welrirel.displaysystem.shurikenint.R.drawable.screen_menu_share,
				jp.co.welrirel.displaysystem.shurikenint.R.drawable.screen_menu_share_disable,
				jp.co.welrirel.displaysystem.shurikenint.R.string.tab_screen, new ScreenTabClickListener(this));
		menu.selectItem(0, true);
		menu.addItem(1, jp.co.welrirel.displaysystem.shurikenint.R.drawable.screen_menu_remocon,
				jp.co.welrirel.displaysystem.shurikenint.R.drawable.screen_menu_remocon_disable,
				jp.co.welrirel.displaysystem.shurikenint.R.string.tab_pensoft, new PensoftTabClickListener(this));
		menu.selectItem(1, true);
		menu.addItem(2, jp.co.welrirel.displaysystem.shurikenint.R.drawable.screen_menu_pointer,
				jp.co.welrirel.displaysystem.shurikenint.R.drawable.screen_menu_pointer_disable,
				jp.co.welrirel.displaysystem.shurikenint.R.string.tab_mouse, new MouseTabClickListener(this));
		menu.selectItem(2, true);
		addHandwritingMenuItem(
				menu, 3, new HandClickListener2(this));

		menu.addItem(4, jp.co.welrirel.displaysystem.shurikenint.R.drawable.screen_menu_personalmemo,
				jp.co.welrirel.displaysystem.shurikenint.R.drawable.screen_menu_personalmemo_disable,
				jp.co.welrirel.displaysystem.shurikenint.R.string.tab_memo, new EmptyClickListener2(this));
		menu.deselectItem(4);

		addLoginMenuItem(menu, 5, new ResetRefreshClickListener(this));
		addHelpMenuItem(menu);
		setMenu(menu);
		updateMenu(false);
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return v;
	}

	/**
	 * After a login change, calls selectItem with false on items 0 to 3 and refreshes without a
	 * resume.
	 */
	@Override
	protected void updateLoginMenu() {
		getMenu().selectItem(0, false);
		getMenu().selectItem(1, false);
		getMenu().selectItem(2, false);
		getMenu().selectItem(3, false);
		updateMenu(false);
	}

	/**
	 * Refreshes the owner's menu, then opens HistoryListActivity with the save directory path as
	 * the "dir" extra under request code 2. onActivityResult has no branch for request 2, so only
	 * result code 1001 affects it.
	 */
	public void openHistoryList() {
		memoSource.owner.refreshMenu();
		ShurikenActivity activity = (ShurikenActivity) getActivity();
		Intent intent = new Intent(activity, HistoryListActivity.class);
		intent.putExtra("dir", activity.getSaveDir().getPath());
		startActivityForResult(intent, 2);
	}
}
