/*
 * Closes the fragment's and the task's progress dialogs if they are showing. It clears both
 * references so later code sees null.
 */
package jp.co.welrirel.displaysystem.shuriken;

class SendDismissRunnable implements Runnable {
    final NetworkRetryTask task;

    SendDismissRunnable(NetworkRetryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // フラグメント側とタスク側のダイアログをどちらも閉じる
        if (task.fragment.progressDialog != null && task.fragment.progressDialog.isShowing()) {
            task.fragment.progressDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden or null.
        task.fragment.progressDialog = null;

        if (task.progressDialog != null && task.progressDialog.isShowing()) {
            task.progressDialog.dismiss();
        }
        // Same rule for the task's own dialog.
        task.progressDialog = null;
    }
}
