package jp.co.welrirel.displaysystem.shuriken;

class StatusRunnable implements Runnable {
	final CpcpClient owner;
	final String name;

	StatusRunnable(CpcpClient cpcpClient, String a) {
		owner = cpcpClient;
		name = a;
	}

	@Override
	public void run() {
		// The cache is applied, committed and cleared in that order, so each run starts empty. The
		// result sets or clears DocumentManager's busy flag.
		boolean busy = CpcpClient.statusCache.applyStatus(name);
		CpcpClient.statusCache.commit();
		CpcpClient.statusCache.clear();
		if (busy) {
			DocumentManager.setBusy();
		}
		else {
			DocumentManager.clearBusyFlag();
		}
		// The refresh is posted only when a listener is set, and that listener must be a
		// ScreenFragmentCallback.
		if (owner.connectionListener != null) {
			((ScreenFragmentCallback)owner.connectionListener).owner.handler.post(new ShareSessionRefreshRunnable((ScreenFragmentCallback)owner.connectionListener));
		}
	}
}
