package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class DismissClickListener3
  implements View.OnClickListener
{
  final LoginResultTask owner;

  DismissClickListener3(LoginResultTask paramLoginResultTask)
  {
    this.owner = paramLoginResultTask;
  }

  public void onClick(View v)
  {
    // The timer is cancelled, purged and dropped so it cannot fire after the dialogs close.
    if (this.owner.loginView.timeoutTimer != null)
    {
      this.owner.loginView.timeoutTimer.cancel();
      this.owner.loginView.timeoutTimer.purge();
      this.owner.loginView.timeoutTimer = null;
    }
    // The description is added before cancelLogin and removed only if it returns normally; on any
    // exception it stays in knownKeys.
    this.owner.loginView.knownKeys.add(this.owner.loginView.loginInfo.description);
    if ((this.owner.loginView.reconnectDialog != null) && (this.owner.loginView.reconnectDialog.isShowing()))
      this.owner.loginView.reconnectDialog.dismiss();
    if ((this.owner.loginView.errorDialog != null) && (this.owner.loginView.errorDialog.isShowing()))
      this.owner.loginView.errorDialog.dismiss();
    if ((this.owner.loginView.loginDialog != null) && (this.owner.loginView.loginDialog.isShowing()))
      this.owner.loginView.loginDialog.dismiss();
    try
    {
      // A null client instance also lands in the empty catch, so the click never throws from here.
      CpcpClient.getInstance().cancelLogin(this.owner.loginView.loginInfo.description);
      this.owner.loginView.knownKeys.remove(this.owner.loginView.loginInfo.description);
      return;
    }
    catch (Exception localException)
    {
    }
  }
}
