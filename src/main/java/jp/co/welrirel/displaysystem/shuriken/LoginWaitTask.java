/*
 * Initializes CpcpClient and blocks its thread, polling once a second while the client starts. It
 * then posts discoveryEndTask if an instance exists, or otherwise a no-network dialog task.
 */
package jp.co.welrirel.displaysystem.shuriken;

class LoginWaitTask implements Runnable {
	final LoginActivity owner;

	LoginWaitTask(LoginActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		CpcpClient.init(owner.getApplicationContext());
		while (CpcpClient.isStarting()) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (CpcpClient.getInstance() != null) {
			owner.handler.post(owner.discoveryEndTask);
		} else {
			owner.handler.post(new NoNetworkDialogTask(this));
		}
	}
}
