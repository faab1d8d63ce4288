/*
 * Background thread that toggles the fragment's remote-control state through the CpcpClient
 * singleton. From CONTROLABLE it calls getTopPtr and becomes UNCONTROLABLE. From any other state
 * it queries the pointer status and becomes CONTROLABLE only when startX is zero. Any exception
 * starts the login flow with a REMOCON_OP error and sets DISABLE. The controller is refreshed on
 * the UI handler in every outcome.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.util.Log;

import com.welrirel.cpcp.CpcpException;

class OperationChangeThread extends Thread {
	@Override
	public void run() {
		try {
			CpcpClient handler = CpcpClient.getInstance();

			if (this.fragment.operationState.equals(ControlState.CONTROLABLE)) {
				handler.getTopPtr();
				this.fragment.operationState = ControlState.UNCONTROLABLE;
			} else {
				ScreenPoint result = handler.requestTopPtrStatus(false);

				// A nonzero startX leaves the state UNCONTROLABLE, and the error dialog is posted
				// to the UI handler rather than shown from this thread.
				if (result.startX != 0) {
					this.fragment.operationState = ControlState.UNCONTROLABLE;
					this.fragment.uiHandler.post(new ErrorDialogTask(this));
				} else {
					this.fragment.operationState = ControlState.CONTROLABLE;
				}
			}
		}
		catch (CpcpException ce) {
			this.fragment.startLoginFlow(new OperationException(OperationType.REMOCON_OP, ce));
			Log.d("SHURIKEN", "ScreenFragment#changeOperation:" + ce.getMessage());
			this.fragment.operationState = ControlState.DISABLE;
		}
		catch (Exception e) {
			this.fragment.startLoginFlow(new OperationException(OperationType.REMOCON_OP, e));
			Log.d("SHURIKEN", "ScreenFragment#changeOperation:" + e.getMessage());
			this.fragment.operationState = ControlState.DISABLE;
		}

		MenuFragment.controller.refresh(this.fragment.uiHandler);
	}

	OperationChangeThread(MenuFragment that) { this.fragment = that; }

	final MenuFragment fragment;
}
