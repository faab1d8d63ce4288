/*
 * Shows an alert with the refused-operation message and an OK button that only closes it. The
 * alert uses the activity reached through the owning thread's dr.owner. The dialog is built and
 * shown inside run, so the runnable has to be posted to the UI thread.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.AlertDialog;

import jp.co.welrirel.displaysystem.shurikenint.R;

class RefusedOperationRunnable implements Runnable {
    final RemoteOperationThread owner;
    RefusedOperationRunnable( RemoteOperationThread owner ) {
        this.owner = owner;
    }
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder( this.owner.dr.owner.getActivity() );
        builder.setMessage( R.string.remote_error_refused_operation );
        builder.setPositiveButton( R.string.dialog_button_ok, null );
        AlertDialog alert = builder.create();
        alert.show();
    }
}
