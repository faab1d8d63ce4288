package jp.co.welrirel.displaysystem.shuriken;

class ShowMenuTask implements Runnable {
	final SidebarFragment owner;

	ShowMenuTask(SidebarFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		((ShurikenActivity) owner.getActivity()).openSlideMenu(false);
		((ShurikenActivity) owner.getActivity()).openTabMenu(false);
	}
}
