/*
 * Reports the outcome of a file transfer as a toast posted to the fragment's UI handler.
 * CPCP_FILE_COMPLETED shows the finish message. Any other status is logged and shows the error
 * message through DelayedToastRunnable.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.os.Handler;
import android.util.Log;

import com.welrirel.cpcp.Cpcp.FileStatus;
import com.welrirel.cpcp.Cpcp.FileStatusInfo;

import common.helper.ui.util.ViewHelper;
import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * This callback is invoked when a file is sent between devices.
 */
class FileSendStatusListener implements FileStatusListener {
	final ShurikenFragment owner;
	
	FileSendStatusListener(ShurikenFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public void onFileStatus(FileStatusInfo info) {
		Handler h = owner.uiHandler;
		if (info.status == FileStatus.CPCP_FILE_COMPLETED) {
			h.post(new ToastRunnable(owner, R.string.shuriken_sendfile_send_finish, 0));
			return;
		}
		Log.d("SHURIKEN", ViewHelper.startBuilder("FileSendError:").append(info.status).toString());
		h.post(new DelayedToastRunnable(owner, R.string.shuriken_sendfile_send_error));
	}
}
