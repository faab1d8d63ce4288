/*
 * Runnable that passes false to the host activity's openSlideMenu and then to its openTabMenu.
 */
package jp.co.welrirel.displaysystem.shuriken;

class ShowMenuTask implements Runnable {
	final ShurikenFragment2 owner;

	ShowMenuTask(ShurikenFragment2 fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		((ShurikenActivity) owner.getActivity()).openSlideMenu(false);
		((ShurikenActivity) owner.getActivity()).openTabMenu(false);
	}
}
