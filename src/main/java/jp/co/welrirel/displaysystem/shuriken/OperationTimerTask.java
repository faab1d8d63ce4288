/*
 * A periodic check that works through the owner HeartbeatTask's fragment. It schedules the next
 * refresh while logged out, and cancels the refresh timer once the fragment's alert dialog is
 * gone. Otherwise it asks CpcpClient.requestTopPtr for a ScreenPoint whose startX and startY
 * select the operation state in MenuFragment.controller. CpcpException and CommaListException are
 * only logged.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.AlertDialog;
import android.util.Log;

import com.welrirel.cpcp.CpcpException;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * Real-time updates for remote operation status.
 */
class OperationTimerTask implements Runnable {
	final HeartbeatTask owner;
	
	OperationTimerTask(HeartbeatTask task) {
		this.owner = task;
	}
	
	@Override
	public void run() {
		try {
			ShurikenActivity act = (ShurikenActivity)owner.fragment.getActivity();
			// While logged out, only the next refresh is scheduled.
			if (!act.isLoggedIn()) {
				owner.fragment.scheduleRefresh();
				return;
			}
			if (owner.fragment.alertDialog == null || !owner.fragment.alertDialog.isShowing()) {
				if (owner.fragment.refreshTimer != null) {
					owner.fragment.refreshTimer.cancel();
				}
				return;
			}
			CpcpClient cpcpHandler = CpcpClient.getInstance();
			if (cpcpHandler == null) {
				Log.d("SHURIKEN", "operationTimerTask#run:CPCPHandler is null");
				return;
			}

			ScreenPoint point = cpcpHandler.requestTopPtr(true);
			// A startX of 1 ends the run without scheduling another refresh.
			if (point.startX == 1) {
				return;
			}

			owner.fragment.scheduleRefresh();
			// A startX of 0 sets CONTROLABLE. Any other value shows an OK dialog, sets DISABLE
			// when startY is 3 and UNCONTROLABLE otherwise, and then switches to the screen layer.
			if (point.startX == 0) {
				MenuFragment.controller.owner.operationState = ControlState.CONTROLABLE;
				MenuFragment.controller.refresh(owner.fragment.uiHandler);
			} else {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(owner.fragment.getActivity());
				if (point.startY == 3) {
					MenuFragment.controller.owner.operationState = ControlState.DISABLE;
					dialogBuilder.setMessage(R.string.remote_error_get_operation);
				}else {
					MenuFragment.controller.owner.operationState = ControlState.UNCONTROLABLE;
					dialogBuilder.setMessage(R.string.remote_error_get_operation_failure);
				}
				dialogBuilder.setPositiveButton(R.string.dialog_button_ok, null);
				AlertDialog dialog = dialogBuilder.create();
				dialog.show();
				MenuFragment.controller.changeLayer("screen");
			}
		} catch (CpcpException e) {
			Log.d("SHURIKEN", new StringBuilder().append("operationTimerTask#run:").append(e.getMessage()).toString());
		} catch (CommaListException e) {
			Log.d("SHURIKEN", new StringBuilder().append("operationTimerTask#run:").append(e.getMessage()).toString());
		}
	}		
}
