/*
 * Runnable that builds a yes/no AlertDialog on the ScreenMenuManager's activity, wires its yes, no
 * and cancel listeners to this runnable, then stores and shows it.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.AlertDialog;

import jp.co.welrirel.displaysystem.shurikenint.R;

class ExecPensoftDialogRunnable implements Runnable
{
	final ScreenMenuManager manager;
	ExecPensoftDialogRunnable(ScreenMenuManager screenmenumanager)
	{
		manager = screenmenumanager;
	}

	public void run()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(manager.owner.getActivity());
		builder.setMessage(R.string.reqExecPensoft);
		builder.setPositiveButton(R.string.dialog_button_yes, new ConnectRetryClickListener(this));
		builder.setNegativeButton(R.string.dialog_button_no, new ScreenConfirmClickListener(this));
		builder.setOnCancelListener(new CancelDialogListener(this));
		// Kept on the shared manager rather than in a local, replacing any dialog already held
		// there.
		manager.dialog = builder.create();
		manager.dialog.show();
	}

}
