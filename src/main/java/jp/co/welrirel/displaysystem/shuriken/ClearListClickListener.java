/*
 * Dialog confirm handler: it deletes the secret files and lists any that failed in a dialog, then
 * marks the activity logged out and, if a pager adapter exists, logs it out too.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

import java.util.ArrayList;

class ClearListClickListener implements DialogInterface.OnClickListener {

	final LogoutDialogTask owner;

	ClearListClickListener(LogoutDialogTask a) {
		owner = a;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		ArrayList<String> failedFiles = owner.activity.deleteSecretFiles(false);
		if (failedFiles.size() > 0) {
			owner.activity.showDeleteFailedDialog(failedFiles);
		}

		owner.activity.loggedIn = false;

		if (owner.activity.pagerAdapter != null) {
			owner.activity.pagerAdapter.logout();
		}
	}
}
