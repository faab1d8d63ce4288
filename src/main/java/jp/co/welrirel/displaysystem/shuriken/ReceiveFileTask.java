/*
 * Finishes handling one received file on the fragment's side. It moves the file from the path in
 * the status info into the download directory, shows a toast naming it, and posts a ToastShowTask
 * two seconds later. For encrypted transfers it also records the file in preferences. Next it
 * either marks the downloads tab icon or may return the fragment to its main view, then registers
 * JPEG and PNG files with the media store, and finally plays a sound effect.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.welrirel.cpcp.Cpcp.FileStatusInfo;

import java.io.File;

import jp.co.welrirel.displaysystem.shurikenint.R;

class ReceiveFileTask implements Runnable {
    /**
     * Status info of the received file; its nested info.filename is the path where the file
     * arrived.
     */
    FileStatusInfo info;
    final ReceiveFilesFragment fragment;
    /**
     * Set by the creator; true records the file in the "secret-files" preferences.
     */
    boolean encrypted;

    ReceiveFileTask( ReceiveFilesFragment fragment, FileStatusInfo info, boolean encrypted ) {
    	this.fragment = fragment;
        this.info = info;
        this.encrypted = encrypted;
    }
    public void run() {
        ShurikenActivity shurikenActivity = (ShurikenActivity)this.fragment.getActivity();
        File oldfile = new File( this.info.info.filename );
        // The new path keeps the file's name but uses the download directory. For example, a file
        // arriving as a.jpg in some other folder becomes a.jpg in the download directory.
        File newfile = new File(ShurikenActivity.getDownloadDir(), oldfile.getName());
        // All later steps use the path where the file actually lies after renameTo.
        if (!oldfile.renameTo( newfile )) {
            // renameTo reports failure by returning false rather than throwing, so the file is
            // simply used from its original place.
            newfile = oldfile;
        }
        Toast receiveToast = Toast.makeText(shurikenActivity, this.fragment.getResources().getString(R.string.downloads_receivefile, newfile.getPath()), Toast.LENGTH_LONG);
        receiveToast.show();
        // The same toast object is handed to ToastShowTask, which the fragment's uiHandler runs
        // after 2000 ms.
        this.fragment.uiHandler.postDelayed(new ToastShowTask(this,receiveToast), 2000);
        if (this.encrypted) {
            ReceiverInfo ci = shurikenActivity.getAccount();
            // Encrypted files are recorded in the "secret-files" preferences, keyed by the new
            // path, with the account's guid as the value.
            SharedPreferences.Editor edit = this.fragment.getActivity().getSharedPreferences("secret-files", 0).edit();
            edit.putString( newfile.getPath(), ci.guid );
            // commit writes the preference synchronously before the task continues.
            edit.commit();
        }

		// While the tab is not shown its icon switches to the check image; while it is shown the
		// view may return to main instead.
		if (!this.fragment.isStarted()) {
			View tabButton = this.fragment.sessionHolder.view;
            ((ImageView)tabButton.findViewById(R.id.tab_item_icon)).setImageResource(R.drawable.tab_downloads_check);
            tabButton.invalidate();	//redraw button image
		}else{
	        // ダウンロードタブでアクションが停止していないか（選択・開閉以外）
	        ScreenState curState = this.fragment.viewMode.getState();
	        // The task returns to main only while the receive-file category is shown and neither
	        // the memo nor the receive edit state is active, so a selection in progress stays on
	        // screen.
	        if( this.fragment.viewMode.getFileType() == FileCategory.RECEIVE_FILE
	                &&  curState != ScreenState.MEMO_FILE_EDIT
	                &&  curState != ScreenState.RECEIVE_FILE_EDIT)
	        {
	            this.fragment.returnToMain();
	        }
		}
        // MimeTypes receives only the file name, so the image check depends on the name and not on
        // the file's content.
        if(MimeTypes.getFileType(newfile.getName()).equals(FileType.JPEG) || MimeTypes.getFileType(newfile.getName()).equals(FileType.PNG)) {
            ContentValues cv = new ContentValues();
        	ContentResolver cr = this.fragment.getActivity().getContentResolver();
        	cv.put(Media.DATA, newfile.getPath());
        	cv.put(Media.TITLE, newfile.getName());
        	cv.put(Media.DISPLAY_NAME, newfile.getName());
        	cv.put(Media.MIME_TYPE, MimeTypes.getMimeType(newfile.getName()));
        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        		// Q and later refuse _data in an insert: the scanner registers the moved file.
        		MediaScannerConnection.scanFile(shurikenActivity, new String[] {newfile.getPath()}, new String[] {MimeTypes.getMimeType(newfile.getName())}, null);
        	} else {
        		// Before Q, the insert writes the path, title, display name and MIME type straight
        		// into the external images table.
        		cr.insert(Media.EXTERNAL_CONTENT_URI, cv);
        	}
        }

        // 効果音の再生
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer =
            MediaPlayer.create(shurikenActivity, R.raw.kaze_sound);
            mediaPlayer.setOnCompletionListener( new MediaCompletionListener(this) );
            mediaPlayer.start();
        } catch(Exception e) {
            // MediaPlayer.create returns null when it fails, which makes the next call throw. The
            // catch logs the error and releases the player only if one was created.
            if(mediaPlayer != null) {
                mediaPlayer.release();
            }
            Log.d("SHURIKEN", "ReceiveFileThread#run", e );
        }
    }
}
