/*
 * Handles connection messages on the given looper by updating CpcpClient's static flags. Message
 * 1000 waits 200 ms and then stores the application handle, 1001 resets both flags, and 1002
 * clears only initialized.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welrirel.cpcp.CpcpException;

final class ConnectHandler extends Handler {
	ConnectHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			try {
				try {
					// An interruption cuts the wait short but does not abort the handle lookup.
					Thread.sleep(200);
				}
				catch (InterruptedException e) {
				}
				CpcpClient.customHandle = CpcpClient.instance.cpcp.GetApplicationHandle();
				CpcpClient.initialized = true;
			}
			catch (CpcpException e) {
				CpcpClient.initialized = false;
			} finally {
				// starting is cleared whether or not the lookup succeeded.
				CpcpClient.starting = false;
			}
			break;
		case 1001:
			CpcpClient.initialized = false;
			CpcpClient.starting = false;
			break;
		case 1002:
			CpcpClient.initialized = false;
		}
	}
}
