/*
 * Queries one device for its applications through the shared CpcpClient. For each application
 * whose type string equals the server type, it builds a ServerEntry from the device and
 * application metadata. Entries not already in the activity's device list are posted to the
 * activity's handler as InsertItemRunnable, so the list is changed on the handler's thread rather
 * than on this one. A CpcpException from any query ends the scan and is logged.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.util.Log;

import com.welrirel.cpcp.Cpcp;
import com.welrirel.cpcp.CpcpException;

/**
 * デバイス上のサーバアプリを検索するハンドラ.
 */
class FindDeviceRunnable implements Runnable {
	/**
	 * メインのアクティビティ.
	 */
	final LoginActivity activity;
	
	/**
	 * @param activity メインのアクティビティ
	 * @param deviceHandle 検索対象デバイス
	 */
	FindDeviceRunnable(final LoginActivity activity,
			final String deviceHandle) {
		this.activity = activity;
		this.deviceHandle = deviceHandle;
	}
	
	/** 検索対象デバイス. */
	private String deviceHandle;
	
	public void run() {
		try {
			final CpcpClient cpcpClient = CpcpClient.getInstance();
			// Without a client instance there is nothing to query, so the run ends quietly.
			if (cpcpClient == null) {
				return;
			}
			
			final Cpcp.ApplicationDescription[] apps =
					cpcpClient.getApplicationList(deviceHandle, null);
			for (final Cpcp.ApplicationDescription desc : apps){
				if (desc.types.equals("jp.co.welrirel.shuriken.server")) {
					Log.d("SHURIKEN", "LoginActivity.FindDeviceHandler#run: " +
							"Found TDLHost app. devHandle:" + deviceHandle
							+ ", appHandle:" + desc.handle
							+ ", appName:" + desc.name
							+ ", appVer:" + desc.version);
					final Cpcp.DeviceMetadata deviceMeta = cpcpClient
							.getDeviceMetadata(deviceHandle);
					final Cpcp.ApplicationMetadata appMeta = cpcpClient
							.getApplicationMetadata(desc.handle);
					final ServerEntry server = new ServerEntry(
							activity, desc, deviceHandle, deviceMeta, appMeta);
					if (appMeta != null) {
						Log.d("SHURIKEN", 
								"LoginActivity.FindDeviceHandler#run: " +
								"Get appMeta. devHandle:" + deviceHandle +
								", customDevName:" + appMeta.customDeviceName);
					} else {
						Log.d("SHURIKEN", 
								"LoginActivity.FindDeviceHandler#run: " +
								"Not get appMeta. devHandle:" + deviceHandle);	
					}
					
					// Duplicates are filtered by ServerEntry's equals before posting.
					if (activity.devices.contains(server) ==  false) {
						Log.d("SHURIKEN", 
								"LoginActivity.FindDeviceHandler#run: " +
								"Found app is added to list. devHandle:"
								+ deviceHandle + ", appHandle:" + desc.handle);
						activity.handler.post(new InsertItemRunnable(this, server));
					}
				}
			}
		} catch (CpcpException e) {
			Log.d("SHURIKEN", "getApplicationList", e);
		}
	}
}
