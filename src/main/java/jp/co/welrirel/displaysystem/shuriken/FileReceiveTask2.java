/*
 * Copies a finished transfer's filename, identifier and secret flag. When run, it takes the file's
 * base name as the display name, calls findNameByValue, and posts a FileReadyTask to the
 * activity's handler, which reads these fields back.
 */
package jp.co.welrirel.displaysystem.shuriken;

import com.welrirel.cpcp.Cpcp;

import java.io.File;

class FileReceiveTask2 implements Runnable {

	private String filename;
	String identifier;
	boolean isSecret;
	String displayName;
	final QuickFileReceiveActivity activity;

	public FileReceiveTask2(QuickFileReceiveActivity qfr, Cpcp.FileStatusInfo status, boolean secret) {
		activity = qfr;
		isSecret = true;
		identifier = null;
		filename = status.info.filename;
		isSecret = secret;
		identifier = status.info.identifier;
	}

	@Override
	public void run() {
		File f = new File(filename);
		displayName = f.getName();
		QuickFileReceiveActivity.findNameByValue(activity, filename);
		activity.handler.post(new FileReadyTask(this));
	}
}
