/*
 * Adds an entry for a device to QuickFileReceiveActivity, using the device's application metadata
 * for the display name and avatar when that metadata exists.
 */
package jp.co.welrirel.displaysystem.shuriken;

import com.welrirel.cpcp.Cpcp;

class DeviceLookupRunnable implements Runnable {
	final QuickReceiveCallback owner;
	final String deviceName;

	DeviceLookupRunnable(QuickReceiveCallback a, String d) {
		owner = a;
		deviceName = d;
	}

	@Override
	public void run() {
		CpcpClient cpcp = CpcpClient.getInstance();
		if (cpcp != null) {
			Cpcp.ApplicationMetadata metadata = cpcp.getApplicationMetadata(deviceName);
			// Without metadata, the device name is also used as the display name, with avatar 1;
			// with no client instance, nothing is added.
			if (metadata == null) {
				QuickFileReceiveActivity.addEntry(owner.activity, deviceName, deviceName, 1);
			}
			else {
				int avatar = CpcpClient.parseAvatar(metadata.customMetadata);
				QuickFileReceiveActivity.addEntry(owner.activity, deviceName, metadata.customDeviceName, avatar);
			}
		}
	}
}
