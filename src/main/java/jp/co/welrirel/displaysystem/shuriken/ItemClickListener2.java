package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

class ItemClickListener2 implements DialogInterface.OnClickListener {

	final SidebarFragment owner;
	final int position;

	ItemClickListener2(SidebarFragment sidebarFragment,
			int position) {
		owner = sidebarFragment;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Any button starts login for the position fixed at construction.
		owner.startLoginActivity(position);
	}

}
