/*
 * Handles incoming file transfers for the activity. saveFile picks the storage path for each file
 * through DocumentManager.saveFile and records whether its role marks it secret; onFileStatus
 * later forwards completed files with that flag to every pager fragment, or shows an error toast
 * when saving failed. The flag table, keyed by transfer identifier, is what carries data between
 * the two callbacks.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.util.Log;

import com.welrirel.cpcp.Cpcp;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

class FileReceiver implements FileSaveListener {
    final ShurikenActivity activity;
    private Hashtable secretFlags;

    FileReceiver(ShurikenActivity activity, FinishActivityClickListener finishActivityClickListener) {
        this.activity = activity;
        this.secretFlags = new Hashtable();
    }

    @Override
    public Cpcp.SaveFileInfo saveFile(String toID, String fileRole, Cpcp.FileDescription fileDesc) {
        File destDir = ShurikenActivity.getDownloadDir();
        File workDir = this.activity.getWorkDir();
        // getName drops any directory part, so "docs/a.pdf" is saved as "a.pdf". An empty name,
        // "." or ".." is refused with a failed result.
        String fileName = new File(fileDesc.filename).getName();
        Cpcp.SaveFileInfo info = null;
        if (fileName.length() == 0 || fileName.equals(".") || fileName.equals("..")) {
            info = new Cpcp.SaveFileInfo(false, "");
        } else {
            File destFile = new File(destDir, fileName);
            try {
                info = DocumentManager.saveFile(destDir, workDir, destFile);
            } catch (IOException e) {
                // An IOException, for example when all 9999 numbered names are taken, calls
                // onPreload on every fragment before returning a failed result.
                for (ShurikenFragment2 fragment : this.activity.pagerAdapter.fragments.values()) {
                    fragment.onPreload();
                }
                info = new Cpcp.SaveFileInfo(false, "");
            }
        }
        boolean secretFlag = false;
        Log.d("SHURIKEN", "receiveFile:" + fileDesc.filename);
        Log.d("SHURIKEN", "receiveFile:Path=" + info.absolutePath);
        // Secret only when the marker appears after at least one other character; a null role or a
        // marker at index 0 leaves the flag false.
        if (!(fileRole == null || fileRole.indexOf("x-shuriken-type=secret-file") <= 0)) {
            secretFlag = true;
        }
        // Stored even for failed saves, so onFileStatus can look the flag up by identifier.
        this.secretFlags.put(fileDesc.identifier, Boolean.valueOf(secretFlag));
        return info;
    }

    @Override
    public void onFileStatus(Cpcp.FileStatusInfo status) {
        boolean secretFlag = false;
        if (status.status == Cpcp.FileStatus.CPCP_FILE_COMPLETED && this.activity.pagerAdapter != null) {
            String identifier = status.info.identifier;
            // The flag is removed once read, and identifiers with no stored flag count as not
            // secret.
            if (this.secretFlags.containsKey(identifier)) {
                secretFlag = ((Boolean) this.secretFlags.get(identifier)).booleanValue();
                this.secretFlags.remove(identifier);
            }
            for (ShurikenFragment2 fragment : this.activity.pagerAdapter.fragments.values()) {
                fragment.onFileStatus(status, secretFlag);
            }
        } else if (status.status == Cpcp.FileStatus.CPCP_FILE_SAVE_FAILED) {
            // Posted to the activity handler so the toast is shown on that handler's thread.
            this.activity.handler.post(new FilenameErrorToastRunnable(this));
        }
    }
}
