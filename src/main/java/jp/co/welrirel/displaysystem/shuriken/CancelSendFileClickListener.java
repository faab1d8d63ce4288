/*
 * Dialog button handler that, when any devices are checked, asks CpcpClient to cancel the pending
 * file send of each device entry that still holds a fileDescription. It then resets the activity's
 * queue and checked count. The dialog is cancelled afterwards whether or not anything was checked.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;
import android.util.Log;

import com.welrirel.cpcp.CpcpException;

class CancelSendFileClickListener implements DialogInterface.OnClickListener {
    final QuickFileSendActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a checkedCount of zero, no cancel is sent and the queue is left alone; only the
        // dialog closes.
        if (activity.checkedCount > 0) {
            try {
                CpcpClient cpcp = CpcpClient.getInstance();
                // A null client or device list sends nothing, yet the finally block still resets
                // the queue and count.
                if (activity.deviceEntries != null &&
                        cpcp != null) {
                    // 選択中ダイアログで選択したデバイスへ停止要求
                    for (int i = 0; i < activity.deviceEntries.size(); i++) {
                        // Each fileDescription is cleared after its cancel. If cancelSendFile throws, the
                        // loop stops and the remaining handles stay set.
                        if (activity.deviceEntries.get(i).fileDescription != null) {
                            cpcp.cancelSendFile(activity.deviceEntries.get(i).fileDescription);
                            activity.deviceEntries.get(i).fileDescription = null;
                        }
                    }
                }
            } catch (CpcpException e) {
                // A failed cancel is only logged and never reaches the caller.
                Log.d("SHURIKEN", getClass().getName() + "/CancelSendFile error :" + e.getMessage());
            } finally {

                // Reset runs even after an exception, so a partly failed cancel still ends with an
                // empty queue and a count of zero.
                QuickFileSendActivity.resetQueue(this.activity);
                activity.checkedCount = 0;
            }
        }
        // Cancelを処理したのでダイアログを閉じる
        dialog.cancel();
    }

    CancelSendFileClickListener(QuickFileSendActivity activity) {
        this.activity = activity;
    }
}
