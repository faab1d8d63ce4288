/*
 * Cancels transfers to one target application by scanning the owning activity's device entries,
 * matching each entry's application handle and the last path segment of its file's name, and
 * asking the shared CpcpClient to cancel each match. A CpcpException from one cancel is logged and
 * the scan goes on.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.util.Log;

import com.welrirel.cpcp.CpcpException;

import java.io.File;

/**
 * ファイル送信をキャンセルする.
 */
class CancelSendFileRunnable implements Runnable {
	/**
	 * 親クラス.
	 */
	final QuickFileSendCallback owner;

	/**
	 * コンストラクタ.
	 * @param owner 親クラス
	 * @param targetHandle ターゲットのアプリケーションハンドル
	 * @param targetFileName ターゲットの送信ファイル名
	 */
	CancelSendFileRunnable(final QuickFileSendCallback owner,
			final String targetHandle, final String targetFileName) {
		this.owner = owner;
		this.targetHandle = targetHandle;
		this.targetFileName = targetFileName;
	}

	/** ターゲットのアプリケーションハンドル. */
	final String targetHandle;

	/** ターゲットの送信ファイル名. */
	final String targetFileName;

	@Override
	public void run() {
		// Every entry is checked, so more than one matching transfer can be cancelled in a single
		// run.
		for (int i = 0; i < owner.activity.deviceEntries.size(); i++) {
			final DeviceEntry info = owner.activity.deviceEntries.get(i);
			if(info.application != null
					&& info.application.handle != null
					&& info.application.handle.equals(targetHandle)
					&& info.fileDescription != null){
				final String path = info.fileDescription.filename;
				// When the path has no separator, lastIndexOf gives -1 and +1 gives 0, so the
				// whole name is compared; "/sdcard/a.png" gives "a.png".
				String name = path.substring(path.lastIndexOf(File.separator) + 1);
				if (name.equals(targetFileName)) {
					final CpcpClient client = CpcpClient.getInstance();
					try {
						Log.d("SHURIKEN", "Cancel send file. identifier=" + info.fileDescription.identifier);
						client.cancelSendFile(info.fileDescription);
					} catch (final CpcpException e) {
						Log.d("SHURIKEN", "Cancel send file error:", e);
					}
				}
			}
		}
	}
}
