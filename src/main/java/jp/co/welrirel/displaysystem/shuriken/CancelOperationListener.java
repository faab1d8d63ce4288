package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;
import android.util.Log;

import com.welrirel.cpcp.CpcpException;

/**
 * ダイアログの「キャンセル」ボタンが押された時のリスナークラスです。
 *
 */
class CancelOperationListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This acts only while control is held or requested. The state is set to UNCONTROLABLE
        // before cancelling, so it stays UNCONTROLABLE even if the cancel or getTopPtr call
        // throws.
        if (ScreenFragment.controller.operation.controlState == ControlState.CONTROLABLE
                || ScreenFragment.controller.operation.controlState == ControlState.REQUEST) {
            try {
                ScreenFragment.controller.operation.controlState = ControlState.UNCONTROLABLE;

                ScreenFragment.controller.cancel("screen");
                ScreenFragment.controller.setOperating(false);

                ShurikenCpcpHandler.getInstance().getTopPtr();

            } catch (CpcpException e) {
                Log.d("SHURIKEN", "cancelOperationDialog:"+ e.getMessage());
            } catch (CommaListException e) {
                Log.d("SHURIKEN", "cancelOperationDialog:"+ e.getMessage());
            }
        }
    }

}
