/*
 * Cancel-button handler for a network retry. It cancels the task and closes its dialogs; if the
 * fragment is still in a ShurikenActivity, it also deletes secret files, reports failed deletions
 * and refreshes the menu.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

class SendCancelDialogListener implements DialogInterface.OnClickListener {
    final NetworkRetryTask task;

    SendCancelDialogListener(NetworkRetryTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.cancel(true);
        task.dismissDialogs();
        FragmentActivity activity = task.fragment.getActivity();

        // A detached fragment yields no ShurikenActivity, so cleanup and the menu refresh are
        // skipped.
        if ((activity != null) && (activity instanceof ShurikenActivity)) {
            ShurikenActivity shurikenActivity = (ShurikenActivity) activity;
            // false is passed straight to deleteSecretFiles; the returned list holds the names
            // that could not be deleted.
            ArrayList<String> failed = shurikenActivity.deleteSecretFiles(false);

            // The failure dialog appears only when at least one deletion failed.
            if (failed.size() > 0) {
                shurikenActivity.showDeleteFailedDialog(failed);
            }

            task.fragment.refreshMenu();
        }
    }
}
