package jp.co.welrirel.displaysystem.shuriken;

import android.util.Log;

import com.welrirel.cpcp.Cpcp.ApplicationDescription;
import com.welrirel.cpcp.CpcpException;

/**
 * Looks up the Shuriken client application on the given device.
 */
class FindDeviceTask implements Runnable {
	private String deviceHandle;
	final QuickFileSendActivity activity;
	public FindDeviceTask(QuickFileSendActivity parent, String devHandle) {
		activity = parent;
		deviceHandle = devHandle;
	}

	@Override
	public void run() {
		boolean sent = false;
		try {
			CpcpClient cpcp = CpcpClient.getInstance();
			if (cpcp == null) {
				return;
			}
			Log.d("SHURIKEN", "FindDeviceHandler#run start: devHandle=" + deviceHandle);
			ApplicationDescription[] apps = cpcp.getApplicationList(deviceHandle, null);
			for (ApplicationDescription d : apps) {
				// Only entries whose types equal the client identifier are tried; the first one
				// sendData accepts ends the search.
				if (!d.types.equals("jp.co.welrirel.shuriken.client")) {
					continue;
				}
				if (QuickFileSendActivity.sendData(activity, d)) {
					sent = true;
					break;
				}
			}
		} catch (CpcpException e) {
			Log.d("SHURIKEN", "getApplicationList", e);
		} finally {
			// On no match, an exception or an early return, the handle leaves queuedHandles so it
			// can be queued again. It stays when sent.
			if (!sent) {
				synchronized(activity.queueLock) {
					activity.queuedHandles.remove(deviceHandle);
				}
			}
		}
	}
}
