/*
 * Runnable that marks the activity's device list adapter data as invalidated, so that attached
 * lists rebuild.
 */
package jp.co.welrirel.displaysystem.shuriken;

class InvalidateRunnable implements Runnable {
	final LoginClearClickListener owner;

	InvalidateRunnable(LoginClearClickListener a) {
		owner = a;
	}

	@Override
	public void run() {
		owner.activity.deviceAdapter.notifyDataSetInvalidated();
	}
}
