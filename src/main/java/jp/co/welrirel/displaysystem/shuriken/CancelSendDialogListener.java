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
    // The activity is marked inactive before the follow-up calls run.
    this.activity.active = false;
    if (QuickFileSendActivity.access$3100(this.activity))
      QuickFileSendActivity.access$3200(this.activity);
    // This call runs whatever access$3100 returned.
    QuickFileSendActivity.access$4100(this.activity, false);
  }
}
