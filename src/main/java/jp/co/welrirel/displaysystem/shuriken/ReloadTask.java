/*
 * Runnable that rebuilds the file browser fragment's adapter.
 */
package jp.co.welrirel.displaysystem.shuriken;

class ReloadTask implements Runnable {
	final FileBrowserFragment owner;

	ReloadTask(FileBrowserFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		owner.rebuildAdapter();
	}
}
