/*
 * Click handler that closes a login attempt held by LoginResultTask's dialogView. It stops the
 * timeout timer, records the appHandle in knownKeys, closes the reconnect, error and login dialogs
 * that are showing, and then asks CpcpClient to cancel the login.
 */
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
    // Cancelling, purging and nulling the timer keeps a pending timeout from firing after the
    // dialogs are closed.
    if (this.owner.dialogView.timeoutTimer != null)
    {
      this.owner.dialogView.timeoutTimer.cancel();
      this.owner.dialogView.timeoutTimer.purge();
      this.owner.dialogView.timeoutTimer = null;
    }
    // The appHandle is added before cancelLogin and removed only if it returns normally; on any
    // exception it stays in knownKeys.
    this.owner.dialogView.knownKeys.add(this.owner.dialogView.loginInfo.appHandle);
    if ((this.owner.dialogView.reconnectDialog != null) && (this.owner.dialogView.reconnectDialog.isShowing()))
      this.owner.dialogView.reconnectDialog.dismiss();
    if ((this.owner.dialogView.errorDialog != null) && (this.owner.dialogView.errorDialog.isShowing()))
      this.owner.dialogView.errorDialog.dismiss();
    if ((this.owner.dialogView.loginDialog != null) && (this.owner.dialogView.loginDialog.isShowing()))
      this.owner.dialogView.loginDialog.dismiss();
    // An exception from getInstance or cancelLogin is caught and ignored. The dialogs are already
    // dismissed by then.
    try
    {
      CpcpClient.getInstance().cancelLogin(this.owner.dialogView.loginInfo.appHandle);
      this.owner.dialogView.knownKeys.remove(this.owner.dialogView.loginInfo.appHandle);
      return;
    }
    catch (Exception localException)
    {
    }
  }
}
