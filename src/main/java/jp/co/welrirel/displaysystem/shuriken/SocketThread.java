package jp.co.welrirel.displaysystem.shuriken;

class SocketThread extends Thread {
	final ScreenFragment fragment;

	SocketThread(ScreenFragment f) {
		fragment = f;
	}

	@Override
	public void run() {
		// Connects on this thread to serverAddress and screenSharePort joined by a colon.
		fragment.pointerController.connect(
				"socket", "ShurikenRDC-Android", "", fragment.serverAddress + ":" + fragment.screenSharePort);
	}
}
