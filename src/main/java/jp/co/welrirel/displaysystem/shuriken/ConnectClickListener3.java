/*
 * Click handler on a MenuFragment view that sends a hello request to the remote side.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

class ConnectClickListener3
  implements View.OnClickListener
{
  final MenuFragment owner;

  ConnectClickListener3(MenuFragment paramMenuFragment)
  {
    this.owner = paramMenuFragment;
  }

  /**
   * I/O errors from sayHello go to MenuFragment.showRemoteError.
   */
  public void onClick(View v)
  {
    try
    {
      // The request goes through owner.socketClient, so that client must be set before the click.
      this.owner.socketClient.sayHello();
      return;
    }
    catch (IOException e)
    {
      MenuFragment.showRemoteError(this.owner, e);
    }
  }
}
