/*
 * Sets result code 1001 on the receiver's activity and finishes it, whichever dialog button was
 * pressed.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

class SdCardErrorClickListener implements DialogInterface.OnClickListener {
    final SDCardStateReceiver receiver;

    SdCardErrorClickListener(SDCardStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        receiver.activity.setResult(1001);
        receiver.activity.finish();
    }
}
