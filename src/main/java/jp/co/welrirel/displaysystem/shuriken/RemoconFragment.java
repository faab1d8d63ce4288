/*
 * Remote-control tab page built on ShurikenFragment2. onCreateView creates the gesture detectors
 * and a transparent DrawingOverlayView over the touchpad. It also connects to the launch Intent's
 * pointer port when the user is already logged in, and builds the six-item menu. Login results,
 * status notifications and focus changes all funnel into refreshMenu, which updates the login,
 * handwriting and memo items and may post a resume. Operation state is shared through
 * MenuFragment.controller.owner, and onResume re-queries it while the "pensoft" layer is current.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.welrirel.cpcp.CpcpException;

import java.util.Timer;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * ペン軟.
 * 
 * 
 */
public class RemoconFragment extends ShurikenFragment2
{
	/**
	 * Built in onCreateView with listeners that hold this fragment, so both stay null before the
	 * view is created.
	 */
	GestureDetector gestureDetector;
	ScaleGestureDetector scaleGestureDetector;
	private ImageView touchpadView;

	/**
	 * Taken from the static MenuFragment.controller in the constructor, so it is fixed for the
	 * life of this fragment.
	 */
	ScreenMenuManager screenSource;
	jp.co.weltavio.rdc.ScreenShareClient rdcSession;
	/**
	 * Set in onStatusIntent to true when the activity reports an empty host version.
	 */
	boolean controlledByOther = false;
	boolean pendingRefresh = false;
	boolean active = true;

	Timer timer;

	DrawingOverlayView remoconView;

	/**
	 * 既定のコンストラクタ.
	 */
	public RemoconFragment()
	{
		helpKey = "help_pensoft";
		// Drawable ids used by launchLoginOrHelp: pensoft_help is shown when the host version is
		// empty, because this value is non-zero, and host_help otherwise.
		loggedInRequestCode = R.drawable.pensoft_help;
		loginRequestCode = R.drawable.host_help;
		// MenuFragment.controller and its fragment must already exist when this fragment is
		// constructed. Both are read here, not on attach.
		screenSource = MenuFragment.controller;
		this.rdcSession = screenSource.owner.pointerController;
	}

	/**
	 * エラーをトーストで表示する.
	 * 
	 * @param e
	 *            例外.
	 */
	void showRemoteError(Exception e)
	{
		Toast.makeText(getActivity(), R.string.remote_error, Toast.LENGTH_SHORT).show();
		Log.d("SHURIKEN", "RemoconFragment#onClick", e);
	}

	protected void resizeRemoconView()
	{
		// Drawing is cleared and the overlay is resized to the desktop size before ensureBuffer,
		// so the buffer matches the new width and height; it is then centred at wrap-content size.
		this.remoconView.clearAll();
		this.remoconView.width = this.screenSource.owner.getDesktopWidth();
		this.remoconView.height = this.screenSource.owner.getDesktopHeight();
		this.remoconView.ensureBuffer();
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
			FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		this.remoconView.setLayoutParams(p);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// No return follows, so execution goes on; 1001 is not RESULT_OK (-1), so the next check
		// returns right after finish is called.
		if (resultCode == 1001)
		{
			// ログアウトした場合は画面を閉じる
			getActivity().finish();
		}
		if (resultCode != Activity.RESULT_OK)
		{
			return;
		}
		switch (requestCode)
		{
			// Request code 0 is the code onFocusChanged passes to showLoginDialog, so this handles
			// the result of that login prompt.
			case 0:
				try
				{
					((ShurikenActivity)getActivity()).handleIntent(data);
					// Passing true makes refreshMenu also post the resume runnable after the menu
					// items are updated.
					this.refreshMenu(true);
				}
				catch (CpcpException e)
				{
					// A failure here shows a short toast and logs the exception twice, once inside
					// showRemoteError and once here.
					showRemoteError(e);
					Log.d("SHURIKEN", "RemoconFragment(Login)", e);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		gestureDetector = new GestureDetector(getActivity(), new ImageGestureListener(this));
		scaleGestureDetector = new ScaleGestureDetector(getActivity(), new ZoomGestureListener(this));

		View rootView = inflater.inflate(R.layout.pensoft_remocon, container, false);
		touchpadView = (ImageView)rootView.findViewById(R.id.img_touchpad);
		FrameLayout pensoftRemoconFrameLayout = (FrameLayout)rootView
			.findViewById(R.id.pensoft_remocon_layout);
		// The overlay uses a transparent background so the touchpad image under it stays visible,
		// and its buffer is allocated right after it is added.
		remoconView = new DrawingOverlayView(this, getActivity().getApplicationContext());
		remoconView.setBackgroundColor(0x00000000);
		pensoftRemoconFrameLayout.addView(this.remoconView);
		remoconView.ensureBuffer();

		// ログイン済みなら起動 Intent の情報で接続する
		if (((ShurikenActivity)this.getActivity()).isLoggedIn())
		{
			Intent intent = this.getActivity().getIntent();
			this.handleLaunchIntent(intent);
		}

		// Ids 3, 4 and 5 are recorded by the add helpers as the handwriting, memo and login ids,
		// which later lets refreshMenuItems enable or disable those items.
		MenuModel model = new MenuModel();
		model.addItem(0, R.drawable.screen_menu_share, R.drawable.screen_menu_share_disable,
			R.string.tab_screen, new ScreenMenuClickListener(this));
		model.selectItem(0, true);
		model.addItem(1, R.drawable.screen_menu_remocon, R.drawable.screen_menu_remocon_disable,
			R.string.tab_pensoft, new NoOpClickListener2(this));
		model.deselectItem(1);
		model.addItem(2, R.drawable.screen_menu_pointer, R.drawable.screen_menu_pointer_disable,
			R.string.tab_mouse, new MouseClickListener2(this));
		model.selectItem(2, true);
		addHandwritingMenuItem(model, 3, new HandClickListener(this));
		addMemoMenuItem(model, 4, new RefreshClickListener2(this));
		addLoginMenuItem(model, 5, new ConnectClickListener2(this));
		addHelpMenuItem(model);
		this.setMenu(model);

		// This must follow setMenu, because refreshMenu returns early while getMenu is null.
		refreshMenu(false);

		return rootView;
	}

	/**
	 * 起動 Intent のポートに接続し、タッチパッドのリスナを設定する.
	 * 
	 * @param intent
	 *            起動 Intent
	 */
	private void handleLaunchIntent(Intent intent)
	{
		// A null Intent leaves the port unconnected and the touchpad without a touch listener.
		if (intent == null)
		{
			return;
		}

		// The port arrives as a string extra; a missing or non-numeric value makes Integer.valueOf
		// throw NumberFormatException. The touch listener is set even if connectToPort caught an
		// IOException.
		connectToPort(Integer.valueOf(intent.getStringExtra("port_mypointer")));
		this.touchpadView.setOnTouchListener(new CanvasTouchListener(this));
	}

	/**
	 * コントロールの状態に応じてメニューを更新します.
	 * 
	 * @param restoreHost
	 *            true なら更新後に再開処理を予約する
	 */
	private void refreshMenu(boolean restoreHost)
	{
		// Both guards make this call safe to make before attach or before onCreateView has set the
		// menu.
		if (this.getActivity() == null)
		{
			return;
		}

		if (this.getMenu() == null)
		{
			return;
		}

		this.refreshMenuItems();

		if (restoreHost)
		{
			scheduleResume();
		}
	}

	@Override
	@SuppressWarnings("boxing")
	protected void onStatus(ReceiverInfo status)
	{
		// The resume is scheduled only while the page is visible, as reported by isStarted.
		refreshMenu(isStarted());
	}

	@Override
	@SuppressWarnings("boxing")
	protected void onStatusIntent(ReceiverInfo status, Intent intent)
	{
		this.handleLaunchIntent(intent);
		refreshMenu(false);
		// This is evaluated after the Intent is handled, so it reflects the activity's state once
		// the connection attempt is done.
		this.controlledByOther = ((ShurikenActivity)this.getActivity()).isHostVersionEmpty();
	}

	@Override
	protected void onFocusChanged(boolean focused)
	{
		if (focused)
		{
			// pendingLogin starts true and is cleared the first time focus arrives, so the login
			// prompt appears at most once per fragment, and only if the user is still logged out.
			if (this.pendingLogin)
			{
				this.pendingLogin = false;
				if (!((ShurikenActivity)this.getActivity()).isLoggedIn())
				{
					showLoginDialog(0);
				}
			}
		}
	}

	@Override
	protected void updateLoginMenu()
	{
		// Any login change here first drops the shared operation state to DISABLE, then updates
		// the menu and posts a DialogCloseRunnable.
		this.screenSource.owner.operationState = ControlState.DISABLE;
		refreshMenu(false);
		this.scheduleRefresh();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// The paused flag is set before DialogCloseRunnable is posted, so that runnable sees the
		// paused state.
		this.paused = true;
		this.scheduleRefresh();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof ShurikenActivity)
		{
			ShurikenActivity ma = (ShurikenActivity)activity;
			// The operation state is re-queried only when logged in and the current layer is
			// "pensoft"; other layers skip the request.
			if (ma.isLoggedIn() && ShurikenActivity.currentLayer.equals("pensoft"))
			{
				refreshOperationState();
			}
		}

	}
}
