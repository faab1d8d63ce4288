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
		// The list is updated, saved and its screen told, in that order; it keeps its entries, so
		// only an unknown id counts as new. The result sets or clears DocumentManager's busy flag.
		boolean busy = CpcpClient.statusCache.updateDocumentList(name);
		CpcpClient.statusCache.saveDocumentList();
		CpcpClient.statusCache.notifyChanged();
		if (busy) {
			DocumentManager.setBusy();
		}
		else {
			DocumentManager.clearBusyFlag();
		}
		// The refresh is posted only when a listener is set, and that listener must be a
		// RbCallback.
		if (owner.connectionListener != null) {
			((RbCallback)owner.connectionListener).owner.uiHandler.post(new ShareSessionRefreshRunnable((RbCallback)owner.connectionListener));
		}
	}
}
