/*
 * Runnable that builds an AlertDialog with an OK button from an exception and an optional string
 * resource. run creates and shows the dialog itself, so it has to execute on a thread that can
 * show UI.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.AlertDialog;
import android.content.Context;

import jp.co.welrirel.displaysystem.shurikenint.R;

public class ErrorDialogRunnable
  implements Runnable
{
  private Context context;
  private Exception exception = null;
  private String message = null;
  private boolean messageOnly = true;

  /**
   * This form sets messageOnly false. run then prints the exception's class name, an empty Message
   * line, getMessage and toString. When the exception is null, it prints only the "Message:" line.
   */
  public ErrorDialogRunnable(Context paramContext, Exception paramException)
  {
    this.context = paramContext;
    this.exception = paramException;
    this.message = "";
    this.messageOnly = false;
  }

  /**
   * This form keeps messageOnly true, so run shows only the resource text and never prints the
   * exception. The resource is resolved here, at construction.
   */
  public ErrorDialogRunnable(Context paramContext, Exception paramException, int messageRes)
  {
    this.message = paramContext.getResources().getString(messageRes);
    this.context = paramContext;
    this.exception = paramException;
  }

  public void run()
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.context);
    StringBuffer localStringBuffer = new StringBuffer();
    if (this.messageOnly)
    {
      localStringBuffer.append(this.message);
    }
    else if (this.exception != null)
    {
      localStringBuffer.append(this.exception.getClass().getName());
      localStringBuffer.append('\n');
      localStringBuffer.append("Message:" + this.message);
      localStringBuffer.append('\n');
      localStringBuffer.append("getMessage:" + this.exception.getMessage());
      localStringBuffer.append('\n');
      localStringBuffer.append("toString:" + this.exception.toString());
      localStringBuffer.append('\n');
    }
    else
    {
      localStringBuffer.append("Message:" + this.message);
    }
    localBuilder.setMessage(localStringBuffer.toString());
    localBuilder.setPositiveButton(R.string.dialog_button_ok, null);
    localBuilder.create().show();
  }
}
