/*
 * Hosts a FileBrowserFragment for the directory given in the "ID_FILELIST_DIR" extra. onCreate
 * picks mode 1201 or 1202 from "ID_FILELIST_ENABLE_CHANGE_DIR" and creates the directory; in mode
 * 1202 it also adds an empty .nomedia file. It then attaches a listener and an SD card state
 * receiver. Results go back under "ID_FILE_PATH": returnSelectedPath gives the currentDir path,
 * and returnCanceled gives an empty string with result 0. Invalid or unmounted input cancels at
 * once.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.IOException;

public class FileListActivity extends FragmentActivity implements View.OnKeyListener {
    /**
     * Static, so the value written in onCreate is shared by every instance.
     */
    private static String rootDir = "/mnt/sdcard";
    private SDCardStateReceiver sdCardReceiver;
    private String currentPath = null;
    private int mode = 0;
    /**
     * Static and used only as a monitor, so key dispatch is serialized across all instances.
     */
    private static final Object[] lock = new Object[0];
    /**
     * returnSelectedPath dereferences this, so it must be set before that call; nothing in this
     * class assigns it.
     */
    File currentDir = null;
    FragmentManager fragmentManager = null;
    FragmentTransaction fragmentTransaction = null;
    FileBrowserFragment fileListFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = this.getIntent();
        // A missing extra counts as true and selects 1201; only an explicit false gives 1202.
        this.mode = intent.getBooleanExtra("ID_FILELIST_ENABLE_CHANGE_DIR", true)?1201:1202;
        if(this.mode != 1201 && this.mode != 1202) {
            this.returnCanceled();
        } else if(!Environment.getExternalStorageState().equalsIgnoreCase("mounted")) {
            this.returnCanceled();
        } else {
            rootDir = intent.getStringExtra("ID_FILELIST_DIR");
            // An empty directory string cancels.
            if(rootDir.equalsIgnoreCase("")) {
                this.returnCanceled();
            } else {
                intent.getBooleanExtra("ID_FILELIST_ENABLE_POPUP", true);
                if(this.mode == 1201) {
                    File file = new File(rootDir, "");
                    // mkdirs creates any missing parents, and an existing directory is left as it
                    // is.
                    file.mkdirs();
                    this.currentPath = file.toString();
                } else {
                    File file = new File(rootDir, "");
                    file.mkdirs();
                    // A .nomedia file tells the media scanner to skip this folder.
                    File nomedia = new File(file, ".nomedia");
                    if(!nomedia.exists()) {
                        try {
                            nomedia.createNewFile();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }

                    this.currentPath = file.toString();
                    file.toString();
                }

                this.fragmentManager = this.getSupportFragmentManager();
                // A recreated activity finds the restored fragment in the container and reuses it
                // instead of adding a second one.
                if(this.fragmentManager.findFragmentById(android.R.id.content) == null) {
                    this.fileListFragment = new FileBrowserFragment();
                    this.fileListFragment.setRootPath(this.currentPath);
                    this.fragmentTransaction = this.fragmentManager.beginTransaction();
                    this.fragmentTransaction.add(android.R.id.content, this.fileListFragment);
                    this.fragmentTransaction.addToBackStack("filelistFragment");
                    this.fragmentTransaction.commit();
                } else {
                    Log.d("SHURIKEN", "ShurikenFragment onCreateView, already running some fragment");
                    this.fileListFragment = (FileBrowserFragment) this.fragmentManager.findFragmentById(android.R.id.content);
                }

                // Set in both branches, so a restored fragment also reports to this instance.
                this.fileListFragment.setListener(new FileListActivityListener(this));
                this.sdCardReceiver = new SDCardStateReceiver(this);
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.MEDIA_MOUNTED");
                filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
                filter.addAction("android.intent.action.MEDIA_REMOVED");
                filter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
                // Media mount broadcasts carry file: URIs, and without this scheme the filter
                // would match none of them.
                filter.addDataScheme("file");
                this.registerReceiver(this.sdCardReceiver, filter);
            }
        }
    }

    protected void returnSelectedPath() {
        Intent res = new Intent();
        res.putExtra("ID_FILE_PATH", this.currentDir.getAbsolutePath());
        // -1 is RESULT_OK.
        this.setResult(-1, res);
        this.finish();
    }

    protected void returnCanceled() {
        Intent res = new Intent();
        res.putExtra("ID_FILE_PATH", "");
        this.setResult(0, res);
        this.finish();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * The back and search keys are consumed on key down. On key up, back finishes the
     * activity directly instead of popping the fragment back stack, and search is ignored.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        synchronized(lock) {
            // 0 is ACTION_DOWN and 1 is ACTION_UP.
            if(event.getAction() == 0) {
                int keyCode = event.getKeyCode();
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }

                if(keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
            } else if(event.getAction() == 1) {
                int keyCode = event.getKeyCode();
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    this.finish();
                    return true;
                }

                if(keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
            }

            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is null when onCreate cancelled early, so unregister runs only after a
        // registration.
        if(this.sdCardReceiver != null) {
            this.unregisterReceiver(this.sdCardReceiver);
        }
    }
}
