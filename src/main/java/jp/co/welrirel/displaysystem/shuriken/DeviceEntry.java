/*
 * One row of the quick-send list: a found application on another device, its avatar number read
 * once from the application's custom metadata at construction, and a mutable slot for the file
 * being sent to it.
 */
package jp.co.welrirel.displaysystem.shuriken;

import com.welrirel.cpcp.Cpcp;

/**
 * クイック送信先の一覧の 1 行: 見つかった端末のアプリと, 送信中のファイル.
 */
class DeviceEntry {
	/** 送信先のアプリケーションハンドル. */
	public final String deviceHandle;
	public final Cpcp.DeviceMetadata device;
	public final Cpcp.ApplicationMetadata application;
	/** "Avatar=N;" の N. 無ければ 0. */
	public int avatarId;
	/** 送信中のファイル. 送信していなければ null. */
	public Cpcp.FileDescription fileDescription;
	final QuickFileSendActivity activity;

	public DeviceEntry(QuickFileSendActivity activity, Cpcp.ApplicationDescription descr,
			String appHandle, Cpcp.DeviceMetadata device, Cpcp.ApplicationMetadata application) {
		this.activity = activity;
		deviceHandle = appHandle;
		this.device = device;
		this.application = application;
		// Without application metadata avatarId keeps Java's default 0; the descr argument is not
		// stored.
		if (application != null) {
			avatarId = CpcpClient.parseAvatar(application.customMetadata);
		}
	}
}
