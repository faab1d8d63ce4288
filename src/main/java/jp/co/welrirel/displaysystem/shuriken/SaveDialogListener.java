/*
 * When the save dialog is confirmed, shows a toast with the path the controller resolves for the
 * save directory. It then clears both unsaved-memo flags and finishes the activity.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;
import android.widget.Toast;

import jp.co.welrirel.displaysystem.shurikenint.R;

class SaveDialogListener implements android.content.DialogInterface.OnClickListener {
    final ShurikenActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String filename = MenuFragment.controller.resolvePath(ShurikenActivity.saveDir);
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.memo_save_msg, filename), Toast.LENGTH_SHORT).show();
        activity.memoModified = false;
        activity.setUnsavedMemo(false);
        activity.finish();
    }

    SaveDialogListener(ShurikenActivity activity) {
        this.activity = activity;
    }
}
