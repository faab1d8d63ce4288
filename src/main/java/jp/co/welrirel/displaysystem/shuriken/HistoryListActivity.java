/*
 * Lists the .jpg images in a history folder passed in by the launching intent and lets the user
 * check some of them. The checked images can be combined into one PDF in the same folder, or the
 * checked or all images can be deleted. filePaths and checkedStates are parallel lists indexed by
 * list position, and reloadFiles rebuilds both, plus a fresh adapter, after every action.
 * checkedCount drives updateButtons, which enables the PDF and delete buttons only while it is
 * non-zero; this class itself only ever sets it back to 0. onCreate must find the list view and
 * buttons before reloadFiles and updateButtons run, and it returns early, leaving them null, when
 * the folder or external storage is unavailable.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvevan.haru.PDFDocument;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**履歴リストアクティビティ*/
public class HistoryListActivity extends Activity implements View.OnClickListener{
	/**履歴リストアダプター*/
	private HistoryListAdapter adapter;
	/**ファイルパスリスト*/
	List<String> filePaths = new ArrayList<String>();
	/**チェック状態リスト*/
	List<Boolean> checkedStates = new ArrayList<Boolean>();
	/**履歴リストビュー*/
	private ListView listView = null;
	/**選択数*/
	int checkedCount = 0;
	/** PDF 出力ボタン */
	private ImageButton pdfOutputButton = null;
	/** 削除ボタン */
	private ImageButton deleteButton = null;
	/** 全部消去ボタン */
	private ImageButton deleteAllButton = null;
	/** History フォルダ名ラベル */
	private TextView folderLabel = null;
	/** ファイルソート用のコンパレータ */
	private Comparator fileComparator = new HistoryFileComparator(this);
	/** SDカード状態変化時のブロードキャストレシーバー */
	private SDCardStateReceiver sdCardStateReceiver;
	/** History フォルダ */
	private File historyDir;
	/**
	 * リストを再表示する
	 */
	private void reloadFiles() {
		// A new adapter is built on every reload and bound to the list view at the end; the path
		// and check lists below are rebuilt from scratch.
		adapter = null;
		adapter = new HistoryListAdapter(this, getApplicationContext());
		filePaths.clear();
		File[] files = null;
		// An unreadable folder leaves files null, which gives an empty list rather than an error;
		// listFiles can also return null by itself on an I/O error.
		if( historyDir.canRead() ){
			files = historyDir.listFiles();
		}
		if (files != null) {
			ArrayList<File> jpgFiles = new  ArrayList<File>();
			ArrayList<String> jpgFilePaths = new  ArrayList<String>();
			int len=files.length;
			File file = null;
			for (int i = 0; i < len; i++) {
				file = files[i];
				// Only regular files whose names end in lower-case ".jpg" are kept; endsWith is
				// case-sensitive, so "A.JPG" is skipped, and PDFs written into the same folder
				// never appear in the list.
				if (file.isFile()
					&& !file.getName().equalsIgnoreCase(".nomedia")
					&& file.getName().endsWith(".jpg")) {
					jpgFiles.add(file);
				}
			}				
			// The comparator decides the order, and the positions fixed here are the indices that
			// checkedStates and onClick rely on.
			Collections.sort(jpgFiles, fileComparator);	
			for (File tmpfile: jpgFiles) {
				jpgFilePaths.add(tmpfile.getAbsolutePath());
			}
			filePaths.addAll(jpgFilePaths);
		} 
		// Rebuilds checkedStates with one false per path so both lists keep the same size, which
		// means every reload clears all checks; for 3 images it holds [false, false, false].
		checkedStates.clear();
		int count = filePaths.size();
		for (int i = 0; i < count; i++) {
			checkedStates.add(i, false);
		}
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.historylist);
		boolean internalError = false;
		try{
			/* History フォルダの作成 */
			String dirPath = this.getIntent().getStringExtra("dir");//$NON-NLS-1$
			historyDir = new File(dirPath);
			// exists() is tested first because mkdirs returns false for a folder that already
			// exists, which would otherwise count as a failure.
			if( !historyDir.exists() && !historyDir.mkdirs() ) {
				throw new IOException("Can't create dir:"+historyDir);//$NON-NLS-1$
			}
		}
		catch(IOException e){
			Log.d("SHURIKEN", "HistoryListActivity#HistoryListActivity", e);//$NON-NLS-1$
			internalError = true;
		}
		// Either failure shows a dialog that cannot be cancelled and returns before any views or
		// the receiver are set up, so the dialog's OK listener is the only way on and onDestroy
		// must tolerate a null receiver.
		if (internalError
				|| !Environment.getExternalStorageState().equalsIgnoreCase(
						Environment.MEDIA_MOUNTED)) {
			///SDカードにアクセスできない場合ダイアログを表示
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.error_cannot_access_sdcard);
			builder.setCancelable(false);
			DialogInterface.OnClickListener listener=new HistoryCloseClickListener(this);
			builder.setPositiveButton(R.string.dialog_button_ok, listener);
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
			return;
		}
		/* Title 表示の変更 */
		folderLabel = (TextView)findViewById(R.id.history_active_folder);
		folderLabel.setText(R.string.memo_menu_historyList);
		adapter = new HistoryListAdapter(this, getApplicationContext());
		// The list view must be found before reloadFiles, which binds the adapter to it.
		listView = (ListView)findViewById(android.R.id.list);
		listView.setFocusable(true);
		listView.setTextFilterEnabled(true);
		reloadFiles();
		pdfOutputButton = (ImageButton)findViewById(R.id.img_output_pdf);
		pdfOutputButton.setOnClickListener(this);
		deleteButton = (ImageButton)findViewById(R.id.img_memo_delete);
		deleteButton.setOnClickListener(this);
		deleteAllButton = (ImageButton)findViewById(R.id.img_memo_deleteall);
		deleteAllButton.setOnClickListener(this);
		// Runs only after all three buttons are found because it touches the PDF and delete
		// buttons; with nothing checked yet, both start disabled.
		updateButtons();
		// SDカード状態変化用レシーバーを設定
		sdCardStateReceiver = new SDCardStateReceiver(this);
		IntentFilter sdCardFilter = new IntentFilter();
		sdCardFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		sdCardFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		sdCardFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		sdCardFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		sdCardFilter.addDataScheme( "file" );//$NON-NLS-1$
		// The receiver is registered only on the successful path; onDestroy unregisters it only
		// when it was set.
		this.registerReceiver(sdCardStateReceiver, sdCardFilter);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// 初期化途中で終了した場合はレシーバー未登録
		if (sdCardStateReceiver != null) {
			unregisterReceiver(sdCardStateReceiver);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.img_output_pdf) {
			ArrayList<String> outPaths = new ArrayList<String>();
			// Walks from the last position to the first, so the PDF receives the checked images in
			// reverse list order; with positions 0 and 2 checked, inputs is [path2, path0].
			for (int i = filePaths.size()-1; i >= 0; i--) {
				if ((Boolean)checkedStates.get(i)) {
					outPaths.add((String)filePaths.get(i));
				}
			}
			String [] inputs = outPaths.toArray(new String[outPaths.size()]);
			Toast toast = null;
			Date date = new Date();
			SimpleDateFormat parser = new SimpleDateFormat("yyyyMMddHHmmss",Locale.US); //$NON-NLS-1$
			// The PDF is written into the history folder and named after the current time
			// formatted as yyyyMMddHHmmss with a fixed US locale, so the digits do not depend on
			// the device locale; a result of 0 is treated as success.
			int result = PDFDocument.createDocument(inputs, historyDir.getAbsolutePath() + File.separator + parser.format(date) +".pdf"); //$NON-NLS-1$
			// Checks are dropped whether or not the PDF was created, and reloadFiles below clears
			// checkedStates to match.
			checkedCount = 0;
			updateButtons();
			if (result == 0) {
				toast = Toast.makeText(this, 
					R.string.memo_history_output_success,
					Toast.LENGTH_SHORT);
			} else {
				toast = Toast.makeText(this, 
					R.string.memo_history_output_fail,
					Toast.LENGTH_SHORT);
			}
			toast.show();
				reloadFiles();
			} else if (view.getId() == R.id.img_memo_delete) {
				boolean result = true;
				int count = filePaths.size();
				// A thrown exception or a failed delete counts as failure. It stops the loop and leaves
				// the later checked files in place.
				for (int i = 0; i < count; i++) {
					if ((Boolean)checkedStates.get(i)) {
						try {
							File deleteFile = new File((String)filePaths.get(i));
							if (!deleteFile.delete()) {
								result = false;
								break;
							}
							checkedStates.set(i, false);
						} catch (Exception e) {
							result = false;
							break;
						}
					}
				}
				// Only a complete run resets checkedCount. In both outcomes the list is reloaded
				// from disk, so files deleted before a failure vanish and every check is cleared.
				if(result){
					checkedCount = 0;
					updateButtons();
				}
				Toast toast = null;
				if(result){
					toast = Toast.makeText(this, R.string.memo_history_delete_success,
						Toast.LENGTH_SHORT);
					toast.show();
					reloadFiles();
				}else{
					toast = Toast.makeText(this, R.string.memo_history_delete_fail,
						Toast.LENGTH_SHORT);
					toast.show();
					reloadFiles();
				}
			} else if (view.getId() == R.id.img_memo_deleteall) {
				boolean result = true;
				int count = filePaths.size();
				// Deletes every listed image regardless of its check state; an empty list leaves
				// result true and shows the success toast.
				for (int i = 0; i < count; i++) {
					try {
						File deleteFile = new File((String)filePaths.get(i));
						if (!deleteFile.delete()) {
							result = false;
							break;
						}
						checkedStates.set(i, false);
					} catch (Exception e) {
						result = false;
						break;
					}
				}
				if(result){
					checkedCount = 0;
					updateButtons();
				}
				Toast toast = null;
				if(result){
					toast = Toast.makeText(this, R.string.memo_history_delete_success,
						Toast.LENGTH_SHORT);
					toast.show();
					reloadFiles();
				}else{
					toast = Toast.makeText(this, R.string.memo_history_delete_fail,
						Toast.LENGTH_SHORT);
					toast.show();
					reloadFiles();
				}
			} else {
				// Any other view only refreshes the list from disk.
				reloadFiles();
			}
	}
	/**ボタン状態の更新*/
	final void updateButtons(){
		boolean isEnabled = false;
		int pdfButtonAlpha = 150;
		// With nothing checked, PDF output and deletion are disabled and both buttons are dimmed
		// to alpha 150 of 255; any check enables them at full alpha 255. The delete-all button is
		// never changed here.
		if( checkedCount == 0 ){
			pdfOutputButton.setEnabled(false);
			pdfButtonAlpha = 150;
		}else{
			pdfOutputButton.setEnabled(true);
			pdfButtonAlpha = 255;
			isEnabled = true;
		}
		pdfOutputButton.setAlpha(pdfButtonAlpha);
		deleteButton.setEnabled(isEnabled);
		deleteButton.setAlpha(pdfButtonAlpha);
	}

}
