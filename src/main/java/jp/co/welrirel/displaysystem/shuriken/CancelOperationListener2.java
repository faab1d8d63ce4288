/*
 * Handles cancellation of the pending-operation dialog that ShowPendingDialogRunnable shows. It
 * stops the fragment's refresh timer. Unless the fragment is marked paused, it also withdraws a
 * control request still in the REQUEST state: it clears the pending check, calls getTopPtr, sets
 * the state to UNCONTROLABLE and switches to the "screen" layer. The paused flag is reset to false
 * at the end on every path.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;
import android.util.Log;

import com.welrirel.cpcp.CpcpException;

class CancelOperationListener2 implements DialogInterface.OnCancelListener {
    final ShowPendingDialogRunnable owner;
    CancelOperationListener2( ShowPendingDialogRunnable owner ) {
        this.owner = owner;
    }
    public void onCancel( DialogInterface dialog ) {
        if( this.owner.fragment.refreshTimer != null ) {
            this.owner.fragment.refreshTimer.cancel();
        }
        if( ! this.owner.fragment.paused ) {
            if( MenuFragment.controller.owner.operationState == ControlState.REQUEST ) {
                try {
                    MenuFragment.controller.setPendingControlCheck( false );
                    CpcpClient.getInstance().getTopPtr();
                } catch( CpcpException ex ) {
                    Log.d( "SHURIKEN", "cancelOperationDialog:" + ex.getMessage() );
                } catch( CommaListException ex ) {
                    Log.d( "SHURIKEN", "cancelOperationDialog:" + ex.getMessage() );
                }
                // Either exception is only logged. The state change and layer switch still run, so
                // the request is dropped locally even when the remote calls fail.
                MenuFragment.controller.owner.operationState = ControlState.UNCONTROLABLE;
                MenuFragment.controller.changeLayer("screen");
            }
        }
        this.owner.fragment.paused = false;
    }
}
