package jp.co.welrirel.displaysystem.shuriken;

class SocketThread extends Thread {
	final MenuFragment fragment;

	SocketThread(MenuFragment f) {
		fragment = f;
	}

	@Override
	public void run() {
		// Connects on this thread to loginTitle and screenSharePort joined by a colon.
		fragment.pointerController.connect(
				"socket", "ShurikenRDC-Android", "", fragment.loginTitle + ":" + fragment.screenSharePort);
	}
}
