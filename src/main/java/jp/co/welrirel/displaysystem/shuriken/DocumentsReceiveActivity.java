/*
 * Shows the documents that the DocumentManager of the CpcpClient singleton reports as visible,
 * either as a list or as a preview of one item. The preview is the image itself or a file-type
 * icon with the file name. The activity registers itself as the manager's FileSelectCallback, and
 * each callback only posts a Runnable to handler. The listener and runnable classes receive this
 * activity and call back into the package-level static helpers reloadList, openFile,
 * deleteLocalFile and displayItem. A local "logoutFromServer" broadcast receiver is registered in
 * onCreate; onDestroy unregisters it and detaches the manager listener.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.welrirel.displaysystem.shurikenint.R;

public class DocumentsReceiveActivity extends Activity implements FileSelectCallback {
    /**
     * Replaced by a new adapter on every reloadList.
     */
    DocumentsAdapter adapter;
    DocumentManager downloader;
    private TextView fileName;
    private ImageView extensionIcon;
    private RelativeLayout extensionLayout;
    private Button reloadButton;
    private ThumbnailView thumbView;
    private Button allGetButton;
    /**
     * refreshItems replaces this list with the manager's, and the current list object is also its
     * lock.
     */
    List<DocumentItem> items = new ArrayList<DocumentItem>();
    /**
     * Created with the activity, so posted runnables run on the thread that built the activity.
     */
    Handler handler = new Handler();
    ListView fileList;
    RelativeLayout fileListLayout;
    private View.OnClickListener reloadListener = new ReloadDocsClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new DocumentItemClickListener(this);
    private AdapterView.OnItemLongClickListener itemLongClickListener = new DocumentLongClickListener(this);
    private View.OnClickListener allGetListener = new RetryDownloadClickListener(this);
    BroadcastReceiver logoutReceiver = new LogoutReceiver(this);

    /**
     * Rebuilds the items and the adapter. showItem(null) runs only while the list is visible, so
     * an open preview is left on screen.
     */
    static void reloadList(DocumentsReceiveActivity activity) {
        activity.refreshItems();
        activity.adapter = new DocumentsAdapter(activity, activity);
        activity.fileList.setAdapter(activity.adapter);
        if (activity.fileListLayout.getVisibility() == View.VISIBLE) {
            activity.showItem((DocumentItem)null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.documents_receive_activity);
        CpcpClient cpcp = CpcpClient.getInstance();
        if (cpcp != null) {
            // Without a client, downloader stays null and the check below finishes the activity
            // before any view is looked up.
            this.downloader = cpcp.getStatusCache();
            this.downloader.setListener(this);
        }

        if (this.downloader == null) {
            this.finish();
        } else {
            this.fileList = (ListView)this.findViewById(R.id.fileList);
            this.reloadButton = (Button)this.findViewById(R.id.reloadButton);
            this.fileListLayout = (RelativeLayout)this.findViewById(R.id.fileListLayout);
            this.thumbView = (ThumbnailView)this.findViewById(R.id.thumbView);
            this.extensionLayout = (RelativeLayout)this.findViewById(R.id.extensionLayout);
            this.extensionIcon = (ImageView)this.findViewById(R.id.extensionIcon);
            this.fileName = (TextView)this.findViewById(R.id.fileName);
            this.allGetButton = (Button)this.findViewById(R.id.allGetBtn);
            // Items are loaded before the adapter is built. showItem(null) then starts in list
            // mode with both preview views hidden.
            this.refreshItems();
            this.adapter = new DocumentsAdapter(this, this);
            this.fileList.setAdapter(this.adapter);
            this.showItem((DocumentItem)null);
            this.reloadButton.setOnClickListener(this.reloadListener);
            this.fileList.setOnItemClickListener(this.itemClickListener);
            this.fileList.setOnItemLongClickListener(this.itemLongClickListener);
            this.allGetButton.setOnClickListener(this.allGetListener);
            // The receiver goes through LocalBroadcastManager, so only broadcasts from inside this
            // app reach it; onDestroy unregisters the same instance.
            IntentFilter if1 = new IntentFilter();
            if1.addAction("logoutFromServer");
            LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(this.logoutReceiver, if1);
        }
    }

    /**
     * Opens the file with ACTION_VIEW on a content URI. A missing viewer app and any other failure
     * post different error messages on the handler.
     */
    static void openFile(DocumentsReceiveActivity activity, File file) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // A file:// URI may not leave the app (targetSdk 24+): the viewer gets a FileProvider URI.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
            // The read grant lets the chosen viewer open the content URI without storage
            // permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String mimeType = MimeTypes.getMimeType(file.getName());
            // bitmap files are opened with an explicit image type
            intent.setDataAndType(uri, file.getName().endsWith(".bmp") ? "image/bmp" : mimeType);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            activity.handler.post(new ErrorDialogRunnable(activity, ex, R.string.downloads_error_no_application));
        } catch (Exception ex) {
            activity.handler.post(new ErrorDialogRunnable(activity, ex, R.string.downloads_error_send));
        }
    }

    /**
     * Deletes the local copy of a document, then reloads the list.
     */
    static void deleteLocalFile(DocumentsReceiveActivity activity, File file) {
        // The result of delete is not checked; the list is rebuilt from the manager in either
        // case.
        file.delete();
        reloadList(activity);
    }

    static void displayItem(DocumentsReceiveActivity activity, DocumentItem item) {
        activity.showItem(item);
    }

    /**
     * A null item returns to list mode. Otherwise the list is hidden and a thumbnail load is
     * tried. If loadImageWithOrientation returns false or throws, show_e stays true and the icon
     * for getFileType with the file name is shown instead.
     */
    private void showItem(DocumentItem e) {
        // Any bitmap from an earlier preview is released before anything else is shown.
        this.thumbView.clearBitmap();
        boolean show_e = true;
        if (e == null) {
            this.fileListLayout.setVisibility(View.VISIBLE);
            this.thumbView.setVisibility(View.INVISIBLE);
            this.extensionLayout.setVisibility(View.INVISIBLE);
        } else {
            this.fileListLayout.setVisibility(View.INVISIBLE);

            try {
                if (this.thumbView.loadImageWithOrientation(e.getLocalPath())) {
                    this.thumbView.setVisibility(View.VISIBLE);
                    this.thumbView.bringToFront();
                    this.extensionLayout.setVisibility(View.INVISIBLE);
                    show_e = false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (show_e) {
                this.thumbView.setVisibility(View.INVISIBLE);
                this.thumbView.clearBitmap();
                this.extensionIcon.setImageBitmap(null);
                this.extensionIcon.setImageResource(e.getFileType());
                this.fileName.setText(e.getFileName());
                this.extensionLayout.setVisibility(View.VISIBLE);
            }

            this.thumbView.invalidate();
        }

    }

    /**
     * A null from getVisibleEntries becomes an empty list, so later code can iterate without a
     * null check.
     */
    final void refreshItems() {
        synchronized(this.items) {
            this.items.clear();
            this.items = this.downloader.getVisibleEntries();
            if (this.items == null) {
                this.items = new ArrayList();
            }

        }
    }

    @Override
    public void onCancel() {
        this.handler.post(new DocumentsListRefreshRunnable(this));
    }

    @Override
    public void onFileChosen(File f) {
        this.handler.post(new DocumentsListInvalidateRunnable(this));
        // Only JPEG and PNG files are registered with the media store, so gallery apps can find
        // them. Other types only trigger the list invalidate posted above.
        if (MimeTypes.getFileType(f.getName()).equals(FileType.JPEG) || MimeTypes.getFileType(f.getName()).equals(FileType.PNG)) {
            ContentValues resolver = new ContentValues();
            ContentResolver file = this.getContentResolver();
            // These keys are MediaStore column names: file path, title, display name and MIME
            // type.
            resolver.put("_data", f.getPath());
            resolver.put("title", f.getName());
            resolver.put("_display_name", f.getName());
            resolver.put("mime_type", MimeTypes.getMimeType(f.getName()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Q and later refuse _data in an insert: the scanner registers the received file.
                MediaScannerConnection.scanFile(this, new String[] {f.getPath()}, new String[] {MimeTypes.getMimeType(f.getName())}, null);
            } else {
                // Before Q, the row is inserted directly with the file path in _data.
                file.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver);
            }
        }

    }

    @Override
    public void onEntryChosen(ReceiveError e) {
        this.handler.post(new DocumentsReceiveResultRunnable(this, e));
    }

    @Override
    public void onBack() {
        this.handler.post(new DocumentsRefreshRunnable(this));
    }

    @Override
    public void onDone() {
        this.handler.post(new RefreshListRunnable(this));
    }

    @Override
    protected void onDestroy() {
        // Clearing the listener stops the manager from calling back into a destroyed activity.
        if (this.downloader != null) {
            this.downloader.setListener((FileSelectCallback)null);
            this.downloader = null;
        }

        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }

        if (this.thumbView != null) {
            this.thumbView.clearBitmap();
            this.thumbView = null;
        }

        LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(this.logoutReceiver);
        this.logoutReceiver = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a preview is shown (list invisible), back returns to the list and skips super, so
        // the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.fileListLayout.getVisibility() == View.INVISIBLE) {
                this.showItem((DocumentItem)null);
                return false;
            }

            // From list mode, back clears the manager's busy flag and finishes, and
            // super.onKeyDown still runs.
            DocumentManager.clearBusyFlag();
            this.finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
