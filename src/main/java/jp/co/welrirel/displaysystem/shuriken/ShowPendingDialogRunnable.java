/*
 * Shows the pending-operation dialog on the fragment and keeps it in the fragment's alertDialog.
 * The Cancel button uses CancelOperationListener, and cancelling the dialog itself uses
 * CancelOperationListener2. A new Timer then runs HeartbeatTask every 30 seconds, starting after
 * the first 30.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.AlertDialog;

import java.util.Timer;

import jp.co.welrirel.displaysystem.shurikenint.R;

class ShowPendingDialogRunnable implements Runnable {
    final ShurikenFragment2 fragment;
    ShowPendingDialogRunnable( ShurikenFragment2 owner ) {
        this.fragment = owner;
    }

    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder( this.fragment.getActivity() );
        builder.setMessage( R.string.remote_pending_operation );
        builder.setPositiveButton( R.string.dialog_button_cancel, new CancelOperationListener( this ) );
        builder.setOnCancelListener( new CancelOperationListener2( this ) );
        this.fragment.alertDialog = builder.create();
        this.fragment.alertDialog.show();
        // The old timer is cancelled first so that only one heartbeat runs per fragment.
        // CancelOperationListener2 cancels this same field.
        if( this.fragment.refreshTimer != null ) {
            this.fragment.refreshTimer.cancel();
        }
        this.fragment.refreshTimer = new Timer();
        this.fragment.refreshTimer.schedule( new HeartbeatTask( this.fragment ), 30000, 30000 );
    }
}
