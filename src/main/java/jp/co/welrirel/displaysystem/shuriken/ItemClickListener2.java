/*
 * Dialog button handler that, whichever button is pressed, starts the owning fragment's login
 * activity for the list position given at construction.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

class ItemClickListener2 implements DialogInterface.OnClickListener {

	final ShurikenFragment2 owner;
	final int position;

	ItemClickListener2(ShurikenFragment2 sidebarFragment,
			int position) {
		owner = sidebarFragment;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		owner.startLoginActivity(position);
	}

}
