/*
 * Coordinates the remote-operation layers of a MenuFragment. It registers screen-transfer and
 * device listeners on the shared CpcpClient, forwards login and status updates to the layer
 * fragments, and switches which layer layout is visible. The layer fragments must be assigned
 * before login, relogin or changeLayer run, since those call them directly. The shown flag and the
 * pending control check are static and shared by every instance; refresh consumes the pending
 * check.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import java.io.File;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * 遠隔操作メニューサポートクラス.
 */
public class ScreenMenuManager {
	/**
	 * 遠隔操作メニューが表示中か否か.
	 */
	private static boolean sScreenMenuShown = false;
	/**
	 * 制御権の確認を保留しているか否か.
	 */
	private static boolean sPendingControlCheck = false;


	/**
	 * 画面転送イベントのコールバック.
	 */
	private ScreenCallback2 eventListener = new ForwardingListener(this); 
	/**
	 * デバイスリスナ.
	 */
	private ShurikenMarker2  deviceListener= new GcForwarder(this);
	
	/** 親のスクリーンフラグメント. */
	MenuFragment owner;
	/** 遠隔操作メニューのフラグメント. */
	RemoconFragment screenMenu;
	/** マウス操作レイヤのフラグメント. */
	MouseRemoconFragment mouseMenu;
	/** 手書きレイヤのフラグメント. */
	HandwritingFragment handMenu;
	/** メモレイヤのフラグメント. */
	CaptureMemoFragment memoMenu;
	
	/** ダイアログ. */
	AlertDialog dialog;
	
	/**
	 * コンストラクタ.
	 * @param owner 親のスクリーンフラグメント
	 */
	ScreenMenuManager(final MenuFragment owner) {
		this.owner = owner;
		registerListeners();
		// refresh posts a ControlUpdateTask to the owner's UI handler, so owner.uiHandler must
		// already be set when this manager is built.
		refresh(owner.uiHandler);
	}
	
	/**
	 * メッセージダイアログを表示する.
	 * @param messageId メッセージのリソースID
	 */
	void showMessageDialog(final int messageId) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
		builder.setMessage(messageId);
		builder.setPositiveButton(R.string.dialog_button_ok, new ScreenMenuDialogListener(this));
		builder.create().show();
	}
	
	/**
	 * 遠隔操作メニューが表示中か否かを判別する.
	 * @return 表示中か否か
	 */
	public static boolean isScreenMenuShown() {
		return sScreenMenuShown;
	}

	
	/**
	 * ログイン時に各レイヤへ接続状態を通知する.
	 * @param loginInfo ログイン情報
	 * @param intent インテント
	 */
	void login(final ReceiverInfo loginInfo, final Intent intent) {
		// Registering again here covers a client that was null when the constructor ran, since
		// registerListeners skips a null instance.
		registerListeners();
		Log.d("SHURIKEN", "[ScreenMenuManager#login]");

		// The screen layer is selected before the fragments are notified; if it is already
		// current, changeLayer only refreshes the menu.
		changeLayer("screen");
		mouseMenu.onStatusIntent(loginInfo, intent);
		screenMenu.onStatusIntent(loginInfo, intent);
		handMenu.onStatusIntent(loginInfo, intent);
		memoMenu.onStatusIntent(loginInfo, intent);
	}
	
	
	/**
	 * 接続状態を知らせる.
	 * @param loginInfo ログイン情報
	 */
	void relogin(final ReceiverInfo loginInfo) {
		registerListeners();
		Log.d("SHURIKEN", "[ScreenMenuManager#relogin]");

		mouseMenu.onStatus(loginInfo);
		screenMenu.onStatus(loginInfo);
		handMenu.onStatus(loginInfo);
		memoMenu.onStatus(loginInfo);
	}


	/**
	 * レイヤ切り替え.
	 * @param nextLayer 次に表示するレイヤ
	 */
	@SuppressLint("WrongCall")
	public void changeLayer(final String nextLayer) {
		Log.d("SHURIKEN", "onChangeLayer=" + nextLayer);
		// Choosing the current layer again only refreshes the menu.
		if (nextLayer.equals(ShurikenActivity.currentLayer)) {
			owner.refreshMenu();
			return;
		}
		
		// Polling stops while the memo layer is shown and restarts when leaving it. This compares
		// against the old currentLayer, so it must run before the assignment below.
		if (nextLayer.equals("memo")) {
			owner.stopPolling();
		} else if (ShurikenActivity.currentLayer.equals("memo")) {
			owner.startPolling();
		}


		ShurikenActivity.currentLayer = nextLayer;
		owner.layoutMode = "organizer";
		
		// 切り替え
		final int visibility;
		// Each branch hides every layer layout except its own and picks the icon layout
		// visibility: hidden for pensoft and hand, and shown for screen, mouse, memo and any
		// unknown name.
		if (nextLayer.equals("screen")) {
			owner.mouseLayout.setVisibility(View.GONE);
			owner.pensoftLayout.setVisibility(View.GONE);
			owner.handwritingLayout.setVisibility(View.GONE);
			owner.memoLayout.setVisibility(View.GONE);
			visibility = View.VISIBLE;
			
			owner.applyMenuAndHelp();
			
		} else if (nextLayer.equals("mouse")) {
			owner.mouseLayout.setVisibility(View.VISIBLE);
			owner.pensoftLayout.setVisibility(View.GONE);
			owner.handwritingLayout.setVisibility(View.GONE);
			owner.memoLayout.setVisibility(View.GONE);
			visibility = View.VISIBLE;
			
			mouseMenu.applyMenuAndHelp();
			
		} else if (nextLayer.equals("pensoft")) {
			owner.mouseLayout.setVisibility(View.GONE);
			owner.pensoftLayout.setVisibility(View.VISIBLE);
			owner.handwritingLayout.setVisibility(View.GONE);
			owner.memoLayout.setVisibility(View.GONE);
			visibility = View.GONE;
			
			// PCソフト操作レイヤ オプションメニュー表示設定
			screenMenu.applyMenuAndHelp();

			new ScreenLoadTask(this).execute();
		} else if (nextLayer.equals("hand")) {
			owner.mouseLayout.setVisibility(View.GONE);
			owner.pensoftLayout.setVisibility(View.GONE);
			owner.handwritingLayout.setVisibility(View.VISIBLE);
			owner.memoLayout.setVisibility(View.GONE);
			visibility = View.GONE;
				
			// 手書きパレット オプションメニュー表示設定
			handMenu.setupView();
			// setupView runs before the menu is applied.
			handMenu.applyMenuAndHelp();
			
			new PensoftLoadTask(this).execute();
		} else if (nextLayer.equals("memo")) {
			owner.mouseLayout.setVisibility(View.GONE);
			owner.pensoftLayout.setVisibility(View.GONE);
			owner.handwritingLayout.setVisibility(View.GONE);
			owner.memoLayout.setVisibility(View.VISIBLE);
			visibility = View.VISIBLE;
			
			// メモ オプションメニュー表示設定
			memoMenu.captureDesktopImage();
			memoMenu.applyMenuAndHelp();
		} else {
			// An unknown layer name is still stored as currentLayer and leaves the layer layouts
			// as they were.
			visibility = View.VISIBLE;
		}
		
		// オプションメニュー及びヘルプ表示設定
		owner.refreshMenu();
		
		// アイコンの表示を切り替える
		owner.iconLayout.setVisibility(visibility);
	}
	
	/**
	 * 画面転送イベントのリスナーを登録する.
	 */
	private void registerListeners() {
		// With no client instance, neither listener is registered.
		final CpcpClient client = CpcpClient.getInstance();
		if (client != null) {
			client.setRemoteSettingListener(eventListener);
			client.setTopPtrListener(deviceListener);
		}
	}


	/**
	 * 遠隔操作メニューを表示中か否かを設定する.
	 * @param shown 表示中の場合はtrue
	 */
	static public void setScreenMenuShown(final boolean shown) {
		ScreenMenuManager.sScreenMenuShown = shown;
	}

    /**
     * ファイルパスを取得する.
     * @param file 画像ファイル
     * @return ファイルパス
     */
    protected String resolvePath(final File file) {
        // Delegates to the memo fragment's capture view, so memoMenu must be set before this is
        // called.
        return memoMenu.captureView.saveImage(file);
    }

	public void setPendingControlCheck(final boolean b) {
		// The flag is static, so setting it through any instance affects the next refresh of every
		// instance.
		sPendingControlCheck = b;
	}


	/**
	 * 現在のレイヤの状態を更新する.
	 * @param handler ハンドラ
	 */
	protected void refresh(final Handler handler) {
		handler.post(new ControlUpdateTask(this));

		// The reference is dropped after dismissing, so a later refresh does not dismiss the same
		// dialog again.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}

		// 保留中の確認があれば、制御可能な場合のみ実行する
		if (sPendingControlCheck) {
			// The flag is cleared before the control state is checked, so a check that finds the
			// state not CONTROLABLE is dropped rather than kept for a later refresh.
			sPendingControlCheck = false;
			if (owner.operationState != ControlState.CONTROLABLE) {
				return;
			}
			new Thread(new ExecPensoftRunnable(this)).start();
		}
	}
}
