/*
 * Turns one discovered ApplicationDescription into a DeviceEntry for a QuickFileSendActivity. When
 * run, it stops early if no CpcpClient instance exists or the handle is already listed. Otherwise
 * it fetches device and application metadata through the client and posts a QuickFileSendTask to
 * the activity's handler, so the entry is added on that handler's thread.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.util.Log;

import com.welrirel.cpcp.Cpcp.ApplicationDescription;
import com.welrirel.cpcp.Cpcp.ApplicationMetadata;
import com.welrirel.cpcp.Cpcp.DeviceMetadata;
import com.welrirel.cpcp.CpcpException;

/**
 * デバイスの発見.
 * 
 * 
 */
class FindReceiveDeviceHandler implements Runnable
{

	final QuickFileSendActivity activity;

	private ApplicationDescription description;

	@Override
	public void run()
	{
		try
		{
			final CpcpClient cpcpHandler = CpcpClient.getInstance();
			if (cpcpHandler == null)
			{
				return;
			}
			// This early duplicate check avoids the two metadata requests for a handle that is
			// already listed.
			if (QuickFileSendActivity.containsDevice(this.activity, this.description.handle))
			{
				Log.d("SHURIKEN", "FindReceiveDeviceHandler#run: dupilicate deviceHandle");
				return;
			}

			Log.d("SHURIKEN", "FindReceiveDeviceHandler#run: find TDLink Client, appHandle="
				+ this.description.handle);
			DeviceMetadata devMeta = cpcpHandler.getDeviceMetadata(this.description.handle);
			Log.d("SHURIKEN", "FindReceiveDeviceHandler#run: getDeviceMetadata success, devHandle="
				+ devMeta.handle);
			ApplicationMetadata appMeta = cpcpHandler.getApplicationMetadata(this.description.handle);
			Log.d("SHURIKEN", "FindReceiveDeviceHandler#run: getApplicationMetadata success, appHandle="
				+ this.description.handle);
			DeviceEntry entry = new DeviceEntry(this.activity, this.description, this.description.handle,
				devMeta, appMeta);
			// The handle is checked again after the two requests, so a handle that was added while
			// they ran is not posted twice; a null deviceEntries also stops the post.
			if (this.activity.deviceEntries != null
				&& !QuickFileSendActivity.containsDevice(this.activity, this.description.handle))
			{
				this.activity.handler.post(new QuickFileSendTask(this, entry));
			}
		}
		catch (CpcpException e)
		{
			// A failed metadata request is only logged, and no entry is posted for this
			// description.
			Log.d("SHURIKEN", "getApplicationList", e);
		}
	}

	public FindReceiveDeviceHandler(QuickFileSendActivity activity2, ApplicationDescription description2)
	{
		this.activity = activity2;
		this.description = description2;
	}

}
