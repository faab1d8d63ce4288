/*
 * On click, asks the fragment to launch login or help, then schedules its update.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final ShurikenFragment2 owner;

	RefreshClickListener(ShurikenFragment2 fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.launchLoginOrHelp();
		owner.scheduleUpdate();
	}
}
