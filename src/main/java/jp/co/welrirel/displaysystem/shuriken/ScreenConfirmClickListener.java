package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

class ScreenConfirmClickListener implements DialogInterface.OnClickListener {
	final ExecPensoftDialogRunnable owner;

	ScreenConfirmClickListener(ExecPensoftDialogRunnable r) {
		owner = r;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// The layer switch happens first. A null client or any exception from getTopPtr (the release) is
		// caught, so the switch stands.
		owner.manager.changeLayer("screen");
		CpcpClient cpcp = CpcpClient.getInstance();
		try {
			cpcp.getTopPtr();
		}
		catch (Exception e) {
		}
	}
}
