/*
 * Runs when the retry dialog is cancelled rather than answered by a button, and does the same
 * cleanup. It cancels the task, closes its dialogs, then, inside a ShurikenActivity, deletes
 * secret files, reports failures and refreshes the menu.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

class SendCancelListener implements DialogInterface.OnCancelListener {
    final NetworkRetryTask task;

    SendCancelListener(NetworkRetryTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel( /* mayInterruptIfRunning */true);
        task.dismissDialogs();

        FragmentActivity activity = task.fragment.getActivity();

        // Without a ShurikenActivity host, only the task and its dialogs are stopped.
        if ((activity != null) && (activity instanceof ShurikenActivity)) {
            ShurikenActivity shurikenActivity = (ShurikenActivity)activity;

            ArrayList<String> failed = shurikenActivity.deleteSecretFiles(false);

            // An empty failure list shows no dialog.
            if (failed.size() > 0) {
                shurikenActivity.showDeleteFailedDialog(failed);
            }

            task.fragment.refreshMenu();
        }
    }
}
