/*
 * Login screen that searches the network for devices through the shared CpcpClient and hands each
 * found device handle to FindDeviceRunnable on its own thread. It also builds an avatar picker
 * dialog from the images in the app's avatar assets folder. onResume either starts LoginWaitTask
 * on a new thread when no client exists yet, or posts discoveryEndTask to the UI handler.
 * searchDevices passes this activity as the TransferCallback, so onTransfer receives both found
 * devices and the end of discovery. The resumed flag, set in onResume and cleared in onPause,
 * blocks discovery-end posts while the screen is paused, and the back key leaves toward the class
 * named in the intent's next_activity extra.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrirel.cpcp.CpcpException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Vector;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**ログイン画面アクティビティ*/
public class LoginActivity extends Activity implements TransferCallback, PathFilter{

	/** SDカード状態変化時のブロードキャストレシーバー */
	private SDCardStateReceiver sdCardStateReceiver;
	/**ポストハンドラ*/
	Handler handler = new Handler();
	/**ダイアログ表示用ArrayAdapter*/
	ArrayAdapter listAdapter;
	/**アバターアダプター*/
	AvatarAdapter avatarAdapter;
	/**デバイスベクター*/
	Vector devices;
	/**プレースホルダーイメージ*/
	ImageView placeholderImage;
	/**デバイス情報アダプタ*/
	LoginDeviceAdapter deviceAdapter;
	/**アバターダイアログ*/
	Dialog avatarDialog = null;
	/**ログインダイアログ*/
	LoginDialogView deviceSearcher;
	/**アバターレイアウト*/
	private View avatarLayout;
	/** カウンタ */
	int counter1 = 0;
	int counter2 = 0;
	int counter3 = 0;
	/** アクティビティが有効かどうかのフラグ */
	private boolean resumed = true;
	
	/**
	 * ハンドラにポストして実行するタスク。
	 * <br>UIスレッドで実行されるため重い処理は避けること．
	 */
	Runnable discoveryEndTask = new LoginRunner(this);

	/**
	 * デバイス検索を行う。失敗した場合はエラーメッセージを表示する。
	 * @param activity ログイン画面アクティビティ
	 */
	static void searchDevices(LoginActivity activity) {
		// Errors are posted through handler, which was created with the activity, so
		// ErrorDialogRunnable runs on the UI thread.
		try {
			// A null client skips the search entirely, without showing any error dialog.
			CpcpClient client = CpcpClient.getInstance();
			if (client != null) {
				// This activity is passed as the callback, so every result of the search arrives
				// in onTransfer.
				client.findDeviceAsync(null, "IWB PC", activity, 10);//$NON-NLS-1$
			}
		} catch (CpcpException e) {
			// Only a CpcpException whose message is exactly "connection turned OFF" maps to the
			// no-network message; a null or different message, and any other exception type, shows
			// the no-devices message instead.
			if (e.getMessage() != null && e.getMessage().equals("connection turned OFF")) {//$NON-NLS-1$
				activity.handler.post(new ErrorDialogRunnable(activity, e, R.string.login_no_network));
			} else {
				activity.handler.post(new ErrorDialogRunnable(activity, e, R.string.login_no_devices));
			}
			Log.d("SHURIKEN", "SearchTask#doInBackground", e);//$NON-NLS-1$
		} catch (Exception e) {
			activity.handler.post(new ErrorDialogRunnable(activity, e, R.string.login_no_devices));
			Log.d("SHURIKEN", "SearchTask#doInBackground", e);//$NON-NLS-1$
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.devices);
		placeholderImage = new ImageView(this.getApplicationContext());
		/** ヘルプ画面のバージョン情報を動的に取得 */
		TextView versionLabel = (TextView)findViewById(R.id.help_version);
		/** バージョン情報を取得 */
		String versionString = ((ShurikenApplication)this.getApplication()).getVersionString();
		// An empty version string hides the label instead of showing the bare prefix; otherwise
		// the label reads the help_version text, a space, then the version.
		if (!versionString.isEmpty()) {
			CharSequence ver = this.getResources().getText(R.string.help_version);
			versionLabel.setText(ver.toString() + " " + versionString); //$NON-NLS-1$
		} else {
			/** 未取得の場合は非表示 */
			versionLabel.setVisibility(View.GONE);
		}
		listAdapter = new ArrayAdapter(this, R.layout.devices_list_item, android.R.id.text1);
		devices = new Vector();
		deviceAdapter = new LoginDeviceAdapter(this, this.getApplicationContext());
		ListView listView = (ListView)findViewById(R.id.lst_devices);
		listView.setAdapter(deviceAdapter);
		listView.setOnItemClickListener(new AccountSelectListener(this));
		Button clearbutton = (Button) findViewById(R.id.button_update);
		clearbutton.setOnClickListener(new LoginClearClickListener(this));
		listAdapter.add(new ServerEntry(LoginActivity.this, null, null, null, null)); // ダミーの空データ
		// SDカード状態変化用レシーバーを設定
		sdCardStateReceiver = new SDCardStateReceiver(this);
		IntentFilter sdCardFilter = new IntentFilter();
		sdCardFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		sdCardFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		sdCardFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		sdCardFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		sdCardFilter.addDataScheme( "file" );//$NON-NLS-1$
		// The receiver is registered before the avatar loading, which can return early, so
		// onDestroy can always unregister it.
		this.registerReceiver(sdCardStateReceiver, sdCardFilter);
		
		/* ダイアログ作成 */
		AlertDialog.Builder avatarDialogBuilder = new AlertDialog.Builder(this.getApplicationContext());
		avatarDialogBuilder.setTitle(R.string.login_title);
		avatarDialogBuilder.setMessage(R.string.login_auto_login);
		avatarDialogBuilder.create();

		/* アバタービュー作成 */
		avatarLayout = LayoutInflater.from(this).inflate(R.layout.login_avatar, null);
		GridView avatarView = (GridView) avatarLayout.findViewById(R.id.avatarView);
		ArrayList<Bitmap> list = new ArrayList<Bitmap>();
		try {
			AssetManager asm = getResources().getAssets();
			// Each asset name is prefixed with "avatar/" because AssetManager.open takes a path
			// relative to the assets root; bitmaps are added in the order list() returns them, and
			// an empty folder yields no bitmaps and no item click listener.
			String[] files = asm.list("avatar");
			for(int i=0; i<files.length; i++){
				files[i] = "avatar/" + files[i];
				InputStream in = asm.open(files[i]);
				// The stream is closed in finally even when decoding throws.
				try {
					list.add(BitmapFactory.decodeStream(in));
				} finally {
					in.close();
				}
				avatarView.setOnItemClickListener(new ListItemSelectListener(this));
			}
		}catch (Exception e) {
			// Any failure while listing or decoding aborts the rest of onCreate: the avatar
			// adapter, the OK button listener, the avatar dialog and the client's response checker
			// are then never set, and showChangeAvatarDialog does nothing.
			Log.d("SHURIKEN", "LoginDialogView", e);//$NON-NLS-1$
			return;
		}
		avatarAdapter = new AvatarAdapter(this, this.getApplicationContext(), list);
		avatarView.setAdapter(avatarAdapter);

		Button avatar_ok_btn = (Button)avatarLayout.findViewById(R.id.avatar_ok_btn);
		avatar_ok_btn.setOnClickListener(new LoginDialogClickListener(this));
		// avatarDialog is null on a fresh instance, so the dialog is built here once, with the
		// inflated avatar layout as its content.
		if(avatarDialog == null){
			avatarDialog = new Dialog(this);
			avatarDialog.setContentView(avatarLayout);
			avatarDialog.setTitle(R.string.login_avatar_select);
			avatarDialog.setOnKeyListener(new LoginKeyListener(this));
		}

		CpcpClient client = CpcpClient.getInstance();
		// Registers this activity so accept receives responses from the client; onDestroy clears
		// the registration again.
		if(client != null) client.setResponseChecker(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.resumed = true;
		CpcpClient client = CpcpClient.getInstance();
		// Without a client, LoginWaitTask runs on its own thread so the UI thread is not blocked;
		// with a client, discoveryEndTask runs on the UI thread through the handler.
		if( client == null ){
			Thread thr = new Thread( new LoginWaitTask(this) );
			thr.start();
		}else{
			handler.post(discoveryEndTask);
		}
	}

	/**
	 * デバイス発見時に呼び出される。
	 * statusがnullの場合はDiscovery終了の通知となる。
	 * @param device デバイス種別
	 * @param meatVersion バージョン
	 * @param status デバイスハンドル
	 * @param errorMsg ID
	 */
	@Override
	public void onTransfer(String device, int meatVersion, String status, String errorMsg){
		if( status == null ){
			// ステータスがnullの場合はdiscovery終了
			Log.d("SHURIKEN", "LoginActivity#foundDevice: Discovery is end. id:" + errorMsg);//$NON-NLS-1$
			// A null status marks the end of discovery, and errorMsg is logged as its id. The end
			// task is posted only while resumed, so a discovery that ends during a pause is picked
			// up when onResume posts the task again.
			if(this.resumed)handler.post(discoveryEndTask);
		}else{
			// ステータスがnull以外の場合、statusにデバイスハンドルが入っている
			Log.d("SHURIKEN", "LoginActivity#foundDevice: Found device. devHandle:" + status + ", devType:"+device+", meatVer:"+meatVersion+", id:"+errorMsg);//$NON-NLS-1$
			// 新たにdeviceHandleを発見
			Thread thr = new Thread( new FindDeviceRunnable( this, status ) );
			// Each non-null status is a device handle; starting one thread per device lets this
			// callback return at once.
			thr.start();
		}
	}

	/**
	 * 呼び出し元インテントの「next_activity」で指定されたアクティビティへ遷移し、
	 * この画面を終了する。
	 * @param intent 遷移に使用するインテント
	 */
	private void startNextActivity(Intent intent) {
		// Without extras the screen just closes. With extras but no next_activity, or with a class
		// name that cannot be loaded, it also closes without starting anything.
		Bundle bundle = getIntent().getExtras();
		if (bundle == null){
			finish();
			return;
		}
		String requestClass = bundle.getString("next_activity");//$NON-NLS-1$
		if(requestClass != null){
			try {
				// The class is loaded by its fully qualified name and set on the given intent, so
				// any extras the caller put on that intent are kept.
				Class cls = Class.forName(requestClass);
				intent.setClass(this, cls);
				startActivity(intent);
			} catch (ClassNotFoundException e) {
				Log.d("SHURIKEN", "LoginActivity#startNextActivity", e);//$NON-NLS-1$
			}
		}
		finish();
	}

	static void startNextActivity(LoginActivity activity, Intent intent) {
		// Lets helper classes reach the private instance method.
		activity.startNextActivity(intent);
	}

	/** デバイス検索を開始する（検索終了ごとに再実行される） */
	void loginInner() {
		searchDevices(this);
	}

	/** アバター選択ダイアログを表示する */
	void showChangeAvatarDialog() {
		if (avatarDialog != null) {
			avatarDialog.show();
		}
	}

	@Override
	public boolean accept(String xml) {
		// Returns false while no login dialog view is set; otherwise returns the dialog view's
		// verdict on the XML.
		if(deviceSearcher != null){
			return deviceSearcher.onLoginResponse(xml);
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		CpcpClient client = CpcpClient.getInstance();
		// Returning false when no client exists means no options menu is shown.
		if( client == null){
			return false;
		}
		MenuItem menuItem = menu.add(Menu.NONE, Menu.NONE, Menu.NONE,
				R.string.device_search);
		LoginMenuItemClickListener menuItemClickListener = new LoginMenuItemClickListener(this);
		menuItem.setOnMenuItemClickListener(menuItemClickListener);
		return true;
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Unconditional because onCreate registers the receiver before any step that can return
		// early.
		unregisterReceiver(sdCardStateReceiver);
		CpcpClient client = CpcpClient.getInstance();
		if(client == null) return;
		// Clears both client callbacks so the shared client keeps no reference to this destroyed
		// activity.
		client.setQuickSendListener(null);
		client.setResponseChecker(null);
	}

	/**
	 * キーが押されたときに呼び出されるコールバック関数。<br>
	 * 戻るキーの場合は次のアクティビティへ遷移する。
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back goes through startNextActivity with an empty intent and is consumed, so the
			// default back handling never runs.
			startNextActivity(new Intent());
			return true;
		default:
			return super.onKeyDown(keyCode, event);			
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared so onTransfer stops posting the discovery-end task while the screen is not in
		// front.
		this.resumed = false;
	}
	
}
