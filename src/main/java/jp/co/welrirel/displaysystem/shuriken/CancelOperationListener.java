/*
 * Handles the cancel button of the pending-control dialog. When the shared controller's operation
 * state is controllable or requested, it drops control, switches to the "screen" layer, clears the
 * pending-control check and asks the client for the top pointer. Client and list exceptions are
 * only logged.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;
import android.util.Log;

import com.welrirel.cpcp.CpcpException;

/**
 * ダイアログの「キャンセル」ボタンが押された時のリスナークラスです。
 *
 */
class CancelOperationListener implements DialogInterface.OnClickListener {
    final ShowPendingDialogRunnable owner;

    CancelOperationListener(ShowPendingDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (MenuFragment.controller.owner.operationState == ControlState.CONTROLABLE
                || MenuFragment.controller.owner.operationState == ControlState.REQUEST) {
            try {
                // The state is lowered before the calls below, so it stays uncontrollable even
                // when one of them throws.
                MenuFragment.controller.owner.operationState = ControlState.UNCONTROLABLE;

                MenuFragment.controller.changeLayer("screen");
                MenuFragment.controller.setPendingControlCheck(false);

                CpcpClient.getInstance().getTopPtr();

            } catch (CpcpException e) {
                Log.d("SHURIKEN", "cancelOperationDialog:"+ e.getMessage());
            } catch (CommaListException e) {
                Log.d("SHURIKEN", "cancelOperationDialog:"+ e.getMessage());
            }
        }
    }

}
