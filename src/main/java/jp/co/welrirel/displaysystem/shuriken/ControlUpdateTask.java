/*
 * Sets the operation button icon by whether operationState is CONTROLABLE, then acts on the hand
 * menu. When the state is controllable and the menu is not resumed, it starts a LoginThread for
 * the handwriting view, unless the activity's host version is empty. When control is lost while
 * the menu is resumed, it asks that view to refresh.
 */
package jp.co.welrirel.displaysystem.shuriken;

import jp.co.welrirel.displaysystem.shurikenint.R;

class ControlUpdateTask implements Runnable {

	final ScreenMenuManager owner;

	ControlUpdateTask(ScreenMenuManager manager) {
		owner = manager;
	}

	@Override
	public void run() {

		if (owner.owner.operationState == ControlState.CONTROLABLE) {
			owner.owner.operationButton
					.setImageDrawable(owner.owner.getResources().getDrawable(R.drawable.remote_menu_operation_rel));
		} else {
			owner.owner.operationButton
					.setImageDrawable(owner.owner.getResources().getDrawable(R.drawable.remote_menu_operation));
		}

		if (owner.owner.operationState == ControlState.CONTROLABLE) {
			if (!owner.handMenu.resumed) {
				// 接続処理を始める
				DrawingView handwritingView = owner.handMenu.handwritingView;
				if(!((ShurikenActivity) handwritingView.owner.getActivity()).isHostVersionEmpty()) {
					LoginThread dispatch = new LoginThread(handwritingView);
					dispatch.start();
				}
			}
		} else {
			if (owner.handMenu.resumed) {
				// 切断処理を始める
				owner.handMenu.handwritingView.requestRefresh();
			}
		}

	}

}
