/*
 * Abstract base for the tab pages. It owns the page's MenuModel and keeps the ids of its login,
 * handwriting and memo items, so refreshMenuItems can relabel login/logout and enable or disable
 * the others. It also shows a first-time help image per helpKey and runs login and operation-right
 * flows against CpcpClient. Work that touches the UI is posted through uiHandler as small
 * runnables. When startLoginFlow registers this object as the client's response checker, accept
 * receives the next server reply and removes itself. Subclasses override the no-op hooks such as
 * onStatus, onStatusIntent and onFocusChanged.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.welrirel.cpcp.Cpcp.FileStatusInfo;
import com.welrirel.cpcp.CpcpException;

import java.io.IOException;
import java.util.Timer;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * メニューとメッセージのタブページ.
 * 
 * 
 */
public abstract class ShurikenFragment2 extends Fragment implements PathFilter
{

	// 初回表示時にログインを促すかどうか
	protected boolean pendingLogin = true;

	/**
	 * Created with the no-argument Handler constructor, so it posts to the looper of the thread
	 * that constructed the fragment.
	 */
	Handler uiHandler = new Handler();
	/**
	 * These ids stay null until the matching add...MenuItem call; a null id makes the refresh code
	 * skip that item.
	 */
	private Integer loginTabId = null;
	private Integer handwritingTabId = null;
	private Integer memoTabId = null;
	ProgressDialog progressDialog;
	Timer refreshTimer = null;
	MenuModel menu;
	TabInfo sessionHolder;

	/**
	 * Set only by onUserVisible; updateLoginMenu and isStarted read it.
	 */
	private boolean started;
	AlertDialog alertDialog;

	boolean paused = false;

	/**
	 * Set when a reply begins with "errRefused", and cleared each time startLoginFlow registers
	 * for a new reply.
	 */
	boolean refused = false;

	int loggedInRequestCode = 0;
	int loginRequestCode = 0;
	String helpKey = "base";
	boolean helpShown = false;

	/**
	 * Replaced on each successful connectToPort; an IOException there leaves the previous value.
	 */
	RemoteCommandSender socketClient = null;

	@Override
	public boolean accept(String path)
	{
		// The checker is removed before the reply is parsed, so only the first reply after
		// startLoginFlow reaches this method.
		CpcpClient cpcpHandler = CpcpClient.getInstance();
		if (cpcpHandler != null)
		{
			cpcpHandler.setResponseChecker(null);
		}

		try
		{
			if (path.startsWith("OK"))
			{
				// The text after the first colon is passed on: "OK:abc" gives "abc". With no
				// colon, indexOf returns -1 and substring(0) gives the whole string "OK".
				String ref = path.substring(path.indexOf(":") + 1);
				// 結果は UI スレッドで処理する
				this.uiHandler.post(new ResultParsingRunnable(this, ref));
				return true;
			}
			else if (path.startsWith("errRefused"))
			{
				this.refused = true;
				// 接続拒否のエラーダイアログを表示
				this.uiHandler.post(new ErrorDialogRunnable(getActivity(), null,
					R.string.login_refuse_connection));
				Log.d("SHURIKEN", "Relogin.admitLogin Refused response: " + path);
				return true;
			}
		}
		catch (Exception e)
		{
		}
		return false;
	}

	/**
	 * 操作権を問い合わせ、結果に応じて操作状態を更新する.
	 */
	@SuppressWarnings("deprecation")
	@Deprecated
	public void refreshOperationState()
	{
		// Same outcome rules as handleOperationResult, but it makes the requestTopPtr(false) query
		// itself. It does nothing when the host version is empty, and either caught exception
		// posts a DialogCloseRunnable and switches the controller to the "screen" layer.
		ShurikenActivity activity = (ShurikenActivity)this.getActivity();
		boolean hostVersionEmpty = activity.isHostVersionEmpty();
		if (hostVersionEmpty)
		{
			return;
		}
		try
		{
			ScreenPoint result = CpcpClient.getInstance().requestTopPtr(false);
			if (result.startX == 0)
			{
				// 操作可能
				MenuFragment.controller.owner.operationState = ControlState.CONTROLABLE;
				MenuFragment.controller.refresh(uiHandler);
			}
			else if (result.startX == 1)
			{
				// 操作要求中
				MenuFragment.controller.owner.operationState = ControlState.REQUEST;
				this.uiHandler.post(new ShowPendingDialogRunnable(this));
			}
			else
			{
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
				if (result.startY == 3)
				{
					MenuFragment.controller.owner.operationState = ControlState.DISABLE;
					alertBuilder.setMessage(R.string.remote_error_get_operation);
				}
				else
				{
					MenuFragment.controller.owner.operationState = ControlState.UNCONTROLABLE;
					alertBuilder.setMessage(R.string.remote_error_get_operation_failure);
				}
				alertBuilder.setPositiveButton(R.string.dialog_button_ok, null);
				alertBuilder.create().show();
				MenuFragment.controller.changeLayer("screen");
			}
		}
		catch (CpcpException e)
		{
			scheduleRefresh();
			MenuFragment.controller.changeLayer("screen");
		}
		catch (CommaListException e)
		{
			scheduleRefresh();
			MenuFragment.controller.changeLayer("screen");
		}
	}

	void updateLoginMenu()
	{
		// Nothing is updated until addLoginMenuItem has recorded a login id.
		if (loginTabId == null)
		{
			return;
		}
		refreshMenuItems();
		// 表示中なら UI スレッドで更新する
		if (started)
		{
			uiHandler.post(new StartLoadRunnable(this));
		}
	}

	/**
	 * Same menu and help steps as the visible branch of onUserVisible, except that help is skipped
	 * on the "screen" layer; it does not set started or call onFocusChanged.
	 */
	public void applyMenuAndHelp()
	{
		ShurikenActivity activity = (ShurikenActivity)this.getActivity();
		if (this.menu != null)
		{
			activity.setMenuItems(this.menu);
		}
		else
		{
			activity.setSlideMenuVisible(false);
		}

		if (!ShurikenActivity.currentLayer.equals("screen"))
		{
			// ヘルプ画面を隠す
			activity.hideHelpImage();
			if (!this.helpShown)
			{
				SharedPreferences helps = this.getActivity().getSharedPreferences("Helps", Context.MODE_PRIVATE);
				// The flag defaults to true, so each helpKey's help is shown once, then stored as
				// false; helpShown also stops repeats within this instance.
				if (helps.getBoolean(helpKey, true))
				{
					this.launchLoginOrHelp();

					// 読んだと記録する
					SharedPreferences.Editor edit = helps.edit();
					edit.putBoolean(helpKey, false);
					edit.commit();

					this.helpShown = true;
				}
			}
		}
	}

	/**
	 * ログインへ遷移.
	 * 
	 * @param e
	 *            catch されたエラー
	 */
	void startLoginFlow(OperationException e)
	{
		if (getActivity() == null)
		{
			// 初期化未了のため、抜ける
			return;
		}
		((ShurikenActivity)getActivity()).logout(false);

		// Only when no progress dialog exists does it reset refused, register this object to
		// receive the next reply in accept, refresh the request time and post RefreshRunnable.
		if (this.progressDialog == null)
		{
			refused = false;
			CpcpClient instance = CpcpClient.getInstance();
			if (instance != null)
			{
				instance.setResponseChecker(this);
				instance.updateRequestTime();
			}
			uiHandler.post(new RefreshRunnable(this));
		}
	}

	/**
	 * 表示状態が変わったときに呼ばれる.
	 * 
	 * @param isUserVisible
	 *            表示中なら true
	 */
	final void onUserVisible(boolean isUserVisible)
	{
		// The flag is updated before any early work, so updateLoginMenu sees the new visibility
		// even when the activity is hidden.
		this.started = isUserVisible;

		ShurikenActivity activity = (ShurikenActivity)this.getActivity();

		if (isUserVisible)
		{
			if (this.menu != null)
			{
				activity.setMenuItems(this.menu);
			}
			else
			{
				activity.setSlideMenuVisible(false);
			}

			activity.hideHelpImage();
			if (!this.helpShown)
			{
				SharedPreferences helps = this.getActivity().getSharedPreferences("Helps", Context.MODE_PRIVATE);
				if (helps.getBoolean(helpKey, true))
				{
					this.launchLoginOrHelp();

					// 読んだと記録する
					SharedPreferences.Editor edit = helps.edit();
					edit.putBoolean(helpKey, false);
					edit.commit();

					this.helpShown = true;
				}
			}
		}

		// ダイアログ表示のためのフック
		onFocusChanged(isUserVisible);
	}

	/**
	 * Maps a requestTopPtr result: startX 0 sets CONTROLABLE and refreshes the controller, and
	 * startX 1 sets REQUEST and posts the pending dialog. Any other startX shows an error alert,
	 * with DISABLE when startY is 3 and UNCONTROLABLE otherwise, then switches to the "screen"
	 * layer.
	 */
	public void handleOperationResult(ScreenPoint result)
	{
		if (result.startX == 0)
		{
			// 操作可能
			MenuFragment.controller.owner.operationState = ControlState.CONTROLABLE;
			MenuFragment.controller.refresh(uiHandler);
		}
		else if (result.startX == 1)
		{
			// 操作要求中
			MenuFragment.controller.owner.operationState = ControlState.REQUEST;
			this.uiHandler.post(new ShowPendingDialogRunnable(this));
		}
		else
		{
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
			if (result.startY == 3)
			{
				MenuFragment.controller.owner.operationState = ControlState.DISABLE;
				alertBuilder.setMessage(R.string.remote_error_get_operation);
			}
			else
			{
				MenuFragment.controller.owner.operationState = ControlState.UNCONTROLABLE;
				alertBuilder.setMessage(R.string.remote_error_get_operation_failure);
			}
			alertBuilder.setPositiveButton(R.string.dialog_button_ok, null);
			alertBuilder.create().show();
			MenuFragment.controller.changeLayer("screen");
		}
	}

	/**
	 * DialogCloseRunnable を UI スレッドに投げる.
	 */
	public void scheduleRefresh()
	{
		// Posting delays DialogCloseRunnable until the current UI work finishes.
		uiHandler.post(new DialogCloseRunnable(this));
	}

	/**
	 * 指定ポートへの送信用接続を作成する.
	 * 
	 * @param port
	 *            接続先ポート
	 */
	void connectToPort(int port)
	{
		try
		{
			// Host is the logged-in account's url; on IOException an error dialog is posted and
			// socketClient keeps its old value.
			socketClient = new RemoteCommandSender(((ShurikenActivity)getActivity()).getAccount().url, port);
		}
		catch (IOException e)
		{
			uiHandler.post(new ErrorDialogRunnable(getActivity(), e, R.string.remote_error));
		}
	}

	void onPreload()
	{
		// 空
	}

	protected void onInitialize()
	{
		// 空
	}

	void launchLoginOrHelp()
	{
		// By default the help shows loginRequestCode, but a non-zero loggedInRequestCode replaces
		// it when the host version is empty; with both 0 the resource id passed on is 0.
		int resource = this.loginRequestCode;
		// 現在モードに応じたヘルプを表示
		ShurikenActivity activity = (ShurikenActivity)getActivity();
		if (activity.isHostVersionEmpty())
		{
			if (this.loggedInRequestCode != 0)
			{
				// 設定されていればそちらを使う
				resource = this.loggedInRequestCode;
			}
		}

		activity.showHelpImage(resource);
	}

	void refreshMenuItems()
	{
		ShurikenActivity activity = (ShurikenActivity)getActivity();

		if (activity == null)
		{
			return;
		}

		if (this.menu == null)
		{
			return;
		}

		// ログイン/ログアウト項目を更新
		MenuItem2 loginItem = this.menu.getLeftItem();
		if (loginItem == null)
		{
			return;
		}
		// Handwriting needs a non-empty host version. Memo also needs
		// CpcpClient.isEnabled().
		if (activity.isLoggedIn())
		{
			// ログイン済みである場合
			loginItem.setOrder(R.string.menu_logout);
			loginItem.setIconRes(R.drawable.menu_logout);

			if (this.handwritingTabId != null)
			{
				// Handwriting is enabled exactly when the host version is non-empty, for example
				// false when isHostVersionEmpty returns true.
				if (activity.isHostVersionEmpty())
				{
					menu.selectItem(this.handwritingTabId.intValue(), false);
				}
				else
				{
					menu.selectItem(this.handwritingTabId.intValue(), true);
				}
			}

			if (this.memoTabId != null)
			{
				if (activity.isHostVersionEmpty() || !CpcpClient.isEnabled())
				{
					menu.selectItem(this.memoTabId.intValue(), false);
				}
				else
				{
					menu.selectItem(this.memoTabId.intValue(), true);
				}
			}
		}
		else
		{
			// 未ログインである場合
			loginItem.setOrder(R.string.menu_login);
			loginItem.setIconRes(R.drawable.menu_login);
		}
	}

	/**
	 * Returns null without any request when the host version is empty, so callers must handle null
	 * before reading startX.
	 */
	public ScreenPoint requestOperation(boolean isStart)
	{
		ShurikenActivity activity = (ShurikenActivity)getActivity();
		boolean hostVersionEmpty = activity.isHostVersionEmpty();
		if (hostVersionEmpty)
		{
			return null;
		}
		return CpcpClient.getInstance().requestTopPtr(isStart);
	}

	MenuModel getMenu()
	{
		return this.menu;
	}

	/**
	 * ログイン項目を更新し、メニューをスライドメニューへ反映する.
	 */
	void refreshMenu()
	{
		// Unlike RemoconFragment's refreshMenu(boolean), this overload always asks for a resume;
		// scheduleResume still drops it if the activity or menu is null.
		refreshMenuItems();
		scheduleResume();
	}

	void scheduleUpdate()
	{
		uiHandler.post(new ShowMenuTask(this));
	}

	/**
	 * キー入力の処理.
	 * 
	 * @param keyCode
	 *            キーコード
	 * @param keyEvent
	 *            キーイベント
	 * @return 処理したら true を返す
	 */
	@SuppressWarnings("static-method")
	boolean onKey2(int keyCode, KeyEvent keyEvent)
	{
		// The default consumes no key; subclasses override it to return true for keys they handle.
		return false;
	}

	void startLoginActivity(int requestCode)
	{
		// A logged-out user gets LoginActivity for a result under requestCode; a logged-in user
		// gets a logout confirmation where only "yes" has a listener.
		if (!((ShurikenActivity)getActivity()).isLoggedIn())
		{
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivityForResult(intent, requestCode);
		}
		else
		{
			// ログアウト確認ダイアログ

			// ダイアログ生成
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(R.string.logout_dialog_message);
			builder.setPositiveButton(R.string.dialog_button_yes, new ConfirmClickListener(this));
			builder.setNegativeButton(R.string.dialog_button_no, null);
			builder.show();
		}
	}

	/**
	 * このフラグメントにメニューを設定する.
	 * 
	 * @param menu
	 *            セットするメニューを指定する
	 */
	void setMenu(MenuModel menu)
	{
		this.menu = menu;
	}

	void addLoginMenuItem(MenuModel menu, int id, View.OnClickListener listener)
	{
		// The login entry goes into the menu's left slot, not under id, and id is only recorded so
		// updateLoginMenu knows a login item exists.
		menu.setLeftItem(R.drawable.menu_login, R.string.menu_login, listener);
		this.loginTabId = Integer.valueOf(id);
	}

	/**
	 * 表示状態が変わった時にコールされる.
	 */
	void onFocusChanged(boolean focused)
	{
		// nop
	}

	/**
	 * ファイル状態の通知を受けた時の処理.
	 * 
	 * @param status
	 *            ファイル状態
	 * @param requestFetch
	 *            取得要求の有無
	 */
	void onFileStatus(FileStatusInfo status, boolean requestFetch)
	{
		// nothing to do
	}

	/**
	 * ファイルが選択された時に呼ばれる.
	 */
	void onFileSelected(Uri uri)
	{
		// nothing to do
	}

	boolean isStarted()
	{
		return this.started;
	}

	/**
	 * 状態通知を受けた時に呼ばれる.
	 * 
	 * @param info
	 *            通知情報
	 */
	void onStatus(ReceiverInfo info)
	{
		// nothing
	}

	/**
	 * 状態通知と Intent を受けた時に呼ばれる.
	 * 
	 * @param info
	 *            通知情報
	 * @param data
	 *            Intent
	 */
	@SuppressWarnings("static-method")
	void onStatusIntent(ReceiverInfo info, Intent data)
	{
		// nothing
	}

	/**
	 * ログインを促すダイアログを表示する.
	 * 
	 * @param requestCode
	 *            コールバック時の識別コード
	 */
	void showLoginDialog(int requestCode)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.login_ask_message);
		// The request code travels with the OK listener, so the later result can be told apart in
		// onActivityResult.
		builder.setPositiveButton(R.string.dialog_button_ok, new ItemClickListener2(this, requestCode));
		builder.create().show();
	}

	void addHandwritingMenuItem(MenuModel menu, int menuId, View.OnClickListener listener)
	{
		menu.addItem(menuId, R.drawable.screen_menu_remote, R.drawable.screen_menu_remote_disable,
			R.string.tab_handwriting, listener);
		// The int is autoboxed into the Integer field, which marks the handwriting item as present
		// for refreshMenuItems.
		this.handwritingTabId = menuId;
	}

	void addHelpMenuItem(MenuModel menu)
	{
		// A null menu is ignored and no help item is added.
		if (menu != null)
		{
			// ヘルプ表示コンポーネントを配置
			menu.setRightItem(R.drawable.menu_help, R.string.menu_help, new RefreshClickListener(this));
		}
	}

	void addMemoMenuItem(MenuModel model, int menuId, View.OnClickListener listener)
	{
		model.addItem(menuId, R.drawable.screen_menu_personalmemo, R.drawable.screen_menu_personalmemo_disable,
			R.string.tab_memo, listener);
		this.memoTabId = menuId;
	}

	void scheduleResume()
	{
		// The post is skipped before attach or before a menu is set, so ActivityRefreshRunnable
		// never runs for a page without a menu.
		if ((this.getActivity() == null) || (this.menu == null))
		{
			return;
		}
		uiHandler.post(new ActivityRefreshRunnable(this));
	}

}
