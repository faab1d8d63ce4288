/*
 * A view click starts RemoconFragment's login activity with request code 0, schedules an update,
 * then refreshes the screen source owner's menu.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class ConnectClickListener2 implements View.OnClickListener {
	final RemoconFragment owner;
	ConnectClickListener2(RemoconFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.startLoginActivity(0);
		owner.scheduleUpdate();
		owner.screenSource.owner.refreshMenu();
	}
}
