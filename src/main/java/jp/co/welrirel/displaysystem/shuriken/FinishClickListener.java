/*
 * Dialog click handler that finishes the QuickFileReceiveActivity it holds, whichever button was
 * pressed.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
	final QuickFileReceiveActivity activity;

	FinishClickListener(QuickFileReceiveActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
