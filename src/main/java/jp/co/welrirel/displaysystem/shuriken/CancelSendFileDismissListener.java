/*
 * Dismiss handler that, when any devices are checked, asks CpcpClient to cancel the pending send
 * of every device entry still holding a fileDescription and clears each handle. Unlike the click
 * handler, it does not reset the queue or close the dialog.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;
import android.util.Log;

import com.welrirel.cpcp.CpcpException;

class CancelSendFileDismissListener implements DialogInterface.OnDismissListener {
    final QuickFileSendActivity activity;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A checkedCount already at zero skips the whole block, so a second pass sends no cancel.
        if (activity.checkedCount > 0) {
            try {
                CpcpClient cpcp = CpcpClient.getInstance();
                if (activity.deviceEntries != null &&
                        cpcp != null) {
                    // 選択中ダイアログで選択したデバイスへ停止要求
                    for (int i = 0; i < activity.deviceEntries.size(); i++) {
                        if (activity.deviceEntries.get(i).fileDescription != null) {
                            cpcp.cancelSendFile(activity.deviceEntries.get(i).fileDescription);
                            activity.deviceEntries.get(i).fileDescription = null;
                        }
                    }
                }
            } catch (CpcpException e) {
                // The exception is logged and swallowed, so dismissal always completes.
                Log.d("SHURIKEN", getClass().getName() + "/CancelSendFile error :" + e.getMessage());
            } finally {

                // Only the count is reset, even if a cancel threw; handles not yet reached stay
                // set.
                activity.checkedCount = 0;
            }
        }
    }

    CancelSendFileDismissListener(QuickFileSendActivity activity) {
        this.activity = activity;
    }
}
