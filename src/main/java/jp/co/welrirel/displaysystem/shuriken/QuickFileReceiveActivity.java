/*
 * Shows the files received over the quick-send channel in a list. onCreate registers
 * QuickFileReceiver and QuickReceiveCallback with the shared CpcpClient, and onDestroy removes
 * them again. fileEntries holds ReceiveTarget entries keyed by id, maintained by addEntry and
 * updateEntryName. addReceivedFile turns a received file description into a ReceivedFileEntry only
 * when its id matches such a target, and markReceived flags the entry with a given identifier. The
 * static helpers take the activity as a parameter, and their changes to receivedFiles end with
 * refreshAdapter and an update of the empty-list annotation.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.welrirel.cpcp.Cpcp;

import java.io.File;
import java.util.ArrayList;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**クイックファイル受信アクティビティ*/
public class QuickFileReceiveActivity extends Activity {
	/**リストビュー*/
	private ListView listView = null;
	/**受信ファイルリスト*/
	ArrayList<ReceivedFileEntry> receivedFiles = new ArrayList<ReceivedFileEntry>();
	/**受信ファイルアダプター*/
	TransferListAdapter adapter = null;
	/**ファイルエントリーリスト*/
	ArrayList fileEntries = null;
	/**ポストハンドラ*/
	Handler handler = new Handler();
	/**ダウンロードディレクトリ*/
	private File downloadDir;

	/**
	 * 受信ファイルを追加して表示を更新する
	 * @param activity アクティビティ
	 * @param id エントリーのキー
	 * @param description ファイル情報
	 */
	static void addReceivedFile(QuickFileReceiveActivity activity, String id, Cpcp.FileDescription description){
		if(activity.adapter == null) activity.adapter = new TransferListAdapter(activity, activity.getApplicationContext());
		ReceiveTarget target = activity.findEntryById(id);
		// A file whose id has no registered target is dropped, but the annotation and adapter are
		// still refreshed below.
		if(target != null){
			ReceivedFileEntry entry = new ReceivedFileEntry(activity, description.filename, target, description);
			if(activity.receivedFiles == null) activity.receivedFiles = new ArrayList<ReceivedFileEntry>();
			activity.receivedFiles.add(entry);
		}
		TextView annotation = (TextView)activity.findViewById(R.id.textAnnotation);
		ArrayList files = activity.receivedFiles;
		// The annotation is shown only while no file has been received; it is hidden as soon as
		// receivedFiles holds one entry.
		annotation.setVisibility(files != null && files.size() > 0 ? View.GONE : View.VISIBLE);
		activity.refreshAdapter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		//ダイアログのタイトルを表示しない設定
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.quick_receive_file);
		if(fileEntries == null) fileEntries = new ArrayList();
		if(adapter == null) adapter = new TransferListAdapter(this, this.getApplicationContext());

		if( Environment.getExternalStorageState().equals(
			Environment.MEDIA_MOUNTED) ){
			downloadDir = new File(
				Environment.getExternalStorageDirectory(),
				getResources().getString(R.string.dir_download));
			final File newDownloadDir = new File(
				Environment.getExternalStorageDirectory(),
				getResources().getString(R.string.dir_download_new));
			// Prefers the dir_download folder under external storage if it already exists, and
			// otherwise falls back to dir_download_new; neither folder is created here.
			if( !downloadDir.exists() ) {
				downloadDir = newDownloadDir;
			}
		} else {
			// Execution continues after this dialog, so downloadDir stays null and getDownloadDir
			// returns null.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.error_cannot_access_sdcard);
			builder.setCancelable(false);
			OnClickListener listener=new FinishClickListener(this);
			builder.setPositiveButton(R.string.dialog_button_ok, listener);
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
		CpcpClient client = CpcpClient.getInstance();
		if(client != null) {
			client.setDocumentReceiver(new QuickFileReceiver(this, null));
			client.setQuickSendListener(new QuickReceiveCallback(this, null));
		}
		if (listView == null) {
			listView = (ListView)findViewById(R.id.mainListView);
		}
		listView.setAdapter(adapter);
		refreshAdapter();
	}

	/**
	 * 条件に一致するエントリーの名前を取得する
	 * @param activity アクティビティ
	 * @param value 検索する値
	 * @return 名前。見つからない場合はnull
	 */
	static String findNameByValue(QuickFileReceiveActivity activity, String value){
		if(activity.fileEntries == null) return null;
		// Returns the path, not the name, of the first target whose file name matches; no list or
		// no match gives null.
		for(int i=0; i<activity.fileEntries.size(); i++){
			if(((ReceiveTarget)activity.fileEntries.get(i)).matchesFileName(value)){
				return ((ReceiveTarget)activity.fileEntries.get(i)).getPath();
			}
		}
		return null;
	}

	/**
	 * 識別子が一致する受信ファイルを完了状態にする
	 * @param activity アクティビティ
	 * @param identifier ファイル識別子
	 * @param result 受信結果
	 */
	static void markReceived(QuickFileReceiveActivity activity, String identifier, boolean result){
		TextView annotation = (TextView)activity.findViewById(R.id.textAnnotation);
		ArrayList files = activity.receivedFiles;
		if(files != null && files.size() > 0){
			annotation.setVisibility(View.GONE);
			// Only the first entry whose description identifier equals the given one is marked as
			// selected.
			for(int i=0; i<activity.receivedFiles.size(); i++){
				ReceivedFileEntry entry = (ReceivedFileEntry)activity.receivedFiles.get(i);
				if(entry.getDescription().identifier.equals(identifier)){
					entry.setSelected(true);
					break;
				}
			}
			activity.refreshAdapter();
			return;
		}
		// With no received files, the annotation stays visible and nothing is refreshed.
		annotation.setVisibility(View.VISIBLE);
	}

	/**
	 * エントリーを追加する。同じキーのエントリーがあれば置き換える
	 * @param activity アクティビティ
	 * @param key キー
	 * @param name 名前
	 * @param type 種別
	 */
	static void addEntry(QuickFileReceiveActivity activity, String key, String name, int type){
		if(activity.fileEntries == null) activity.fileEntries = new ArrayList();
		ReceiveTarget target = new ReceiveTarget(activity, key, name, type);
		// Any target with the same key is removed and the new one appended, so a replaced entry
		// moves to the end: with keys [a, b, c], adding b yields [a, c, b].
		for(int i=0; i<activity.fileEntries.size(); i++){
			if(((ReceiveTarget)activity.fileEntries.get(i)).hasKey(key)){
				activity.fileEntries.remove(i);
				break;
			}
		}
		activity.fileEntries.add(target);
	}

	/**
	 * キーが一致するエントリーの名前を更新する
	 * @param activity アクティビティ
	 * @param key キー
	 * @param name 名前
	 */
	static void updateEntryName(QuickFileReceiveActivity activity, String key, String name){
		if(activity.fileEntries == null) return;
		for(int i=0; i<activity.fileEntries.size(); i++){
			// Only the first target with the key is renamed; an unknown key changes nothing.
			if(((ReceiveTarget)activity.fileEntries.get(i)).hasKey(key)){
				((ReceiveTarget)activity.fileEntries.get(i)).setFileName(name);
				return;
			}
		}
	}

	/**キーのエントリーを取得する*/
	final ReceiveTarget findEntryById(String id){
		if(fileEntries == null) return null;
		int count = fileEntries.size();
		for(int i=0; i<count; i++){
			ReceiveTarget target = (ReceiveTarget) fileEntries.get(i);
			if(target.hasKey(id)) return (ReceiveTarget)fileEntries.get(i);
		}
		return null;
	}

	/**アダプタをリフレッシュする*/
	final void refreshAdapter(){
		// Does nothing until an adapter exists.
		if(adapter == null) return;
		adapter.notifyDataSetChanged();
	}

	/**ダウンロードフォルダを取得する*/
	public File getDownloadDir()
	{
		return downloadDir;
	}
	
	/**閉じるボタンを押されたときの挙動
	 * @param view ビュー
	 */
	public void onClickNegativeButton(View view){
		finish();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		CpcpClient client = CpcpClient.getInstance();
		if(client != null) {
			// Clearing both listeners leaves the shared client with no callbacks tied to this
			// destroyed activity.
			client.setDocumentReceiver(null);
			client.setQuickSendListener(null);
		}
	}
}
