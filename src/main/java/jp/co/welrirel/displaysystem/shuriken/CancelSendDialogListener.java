/*
 * Dialog button handler for QuickFileSendActivity. It clears active and tries to send to the
 * checked devices. The progress dialog is shown only when sendCheckedDevices returns true.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

class CancelSendDialogListener
  implements DialogInterface.OnClickListener
{
  final QuickFileSendActivity activity;

  CancelSendDialogListener(QuickFileSendActivity paramQuickFileSendActivity)
  {
    this.activity = paramQuickFileSendActivity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.active = false;
    // A false return skips the progress dialog but still leads to unchecking every device.
    if (QuickFileSendActivity.sendCheckedDevices(this.activity))
      QuickFileSendActivity.showProgressDialog(this.activity);
    // This call runs whatever sendCheckedDevices returned.
    this.activity.setAllChecked(false);
  }
}
