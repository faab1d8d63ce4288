package jp.co.welrirel.displaysystem.shuriken;

/**
 * Callback bound to the file list activity.
 */
class FileListActivityListener implements ViewCallback {
	/**
	 * It only keeps the activity; the class body adds no methods.
	 */
	final FileListActivity activity;
	
	FileListActivityListener(FileListActivity activity) {
		this.activity = activity;
	}

	
}
