/*
 * When run, invalidates the activity's slide menu button so it is redrawn.
 */
package jp.co.welrirel.displaysystem.shuriken;

class InvalidateRunnable2 implements Runnable {
	InvalidateRunnable2(ShurikenActivity that) { this.activity = that; }

	@Override
	public void run() {
		this.activity.slideMenuButton.invalidate();
	}

	final ShurikenActivity activity;
}
