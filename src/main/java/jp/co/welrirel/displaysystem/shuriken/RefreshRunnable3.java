/*
 * Runnable that asks the owner's handwriting view to refresh, reaching it through ActivityHolder's
 * owner field.
 */
package jp.co.welrirel.displaysystem.shuriken;

class RefreshRunnable3 implements Runnable {
	final ActivityHolder owner;

	RefreshRunnable3(ActivityHolder a) {
		owner = a;
	}

	@Override
	public void run()
	{
		owner.owner.handwritingView.requestRefresh();
	}
}
