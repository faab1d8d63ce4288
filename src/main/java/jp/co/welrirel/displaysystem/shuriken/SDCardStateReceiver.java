/*
 * Shows a non-cancelable yes/no dialog over the given activity when a broadcast arrives while
 * external storage is not mounted. The dialog is kept in errorDialog so repeated broadcasts do not
 * open a second one while it is showing. Both buttons are handled by listeners that receive this
 * receiver.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import jp.co.welrirel.displaysystem.shurikenint.R;

public class SDCardStateReceiver extends BroadcastReceiver {

    Activity activity = null;
    private AlertDialog errorDialog = null;

    public SDCardStateReceiver(Activity activity) {
        this.activity = activity;
    }

    public void showErrorDialog() {
        //アラートダイアログ生成
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.error_unmount_sdcard);
        builder.setCancelable(false);
        //はいが選択された時
        builder.setPositiveButton(R.string.dialog_button_yes, new SdCardMountClickListener(this));
        //いいえが選択された時
        builder.setNegativeButton(R.string.dialog_button_no, new SdCardErrorClickListener(this));

        errorDialog = builder.create();
        //ダイアログの表示
        errorDialog.show();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any broadcast triggers the check; the storage state decides, not the intent action.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (errorDialog == null || !errorDialog.isShowing()) {
                showErrorDialog();
            }
        }
    }
}
