/*
 * Runnable that switches the GcForwarder's owner to the "screen" layer.
 */
package jp.co.welrirel.displaysystem.shuriken;

class ScreenRefreshTask implements Runnable {

	ScreenRefreshTask(GcForwarder owner) {
		this.owner = owner;
	}

	final GcForwarder owner;

	/* (非 Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		owner.owner.changeLayer("screen");
	}
}
