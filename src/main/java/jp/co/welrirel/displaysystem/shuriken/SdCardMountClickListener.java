/*
 * A press on the SDCardStateReceiver dialog re-checks storage. A read-only mount
 * (MEDIA_MOUNTED_READ_ONLY) does not equal MEDIA_MOUNTED, so it also brings the error dialog back.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;
import android.os.Environment;

class SdCardMountClickListener implements DialogInterface.OnClickListener {
	final SDCardStateReceiver receiver;
	SdCardMountClickListener(SDCardStateReceiver receiver) {
		this.receiver = receiver;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// ＳＤカードがまだマウントされていない場合は再度エラーダイアログを表示
		String sdCardState = Environment
				.getExternalStorageState();
		if (!sdCardState.equals(Environment.MEDIA_MOUNTED)) {
			receiver.showErrorDialog();
		}
	}
}
