/*
 * Forwards a dialog item click to ReceiveFilesFragment.onMenuAction, passing the clicked position
 * together with the boolean fixed when this listener was built.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

class ChoiceClickListener implements DialogInterface.OnClickListener {
	final ReceiveFilesFragment owner;
	final boolean flag;
	ChoiceClickListener(ReceiveFilesFragment owner, boolean flag) {
		this.owner = owner;
		this.flag = flag;
	}
	@Override
	public void onClick(DialogInterface dialog, int position) {
		owner.onMenuAction(position, flag);
	}
}
