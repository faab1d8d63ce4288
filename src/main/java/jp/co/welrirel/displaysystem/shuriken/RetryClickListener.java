package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

class RetryClickListener
  implements View.OnClickListener
{
  final MenuFragment owner;

  RetryClickListener(MenuFragment paramMenuFragment)
  {
    this.owner = paramMenuFragment;
  }

  public void onClick(View v)
  {
    // tabReady is cleared before the request; a failed request goes to showRemoteError and leaves
    // it false.
    MenuFragment.tabReady = false;
    try
    {
      this.owner.socketClient.nextSheet();
      return;
    }
    catch (IOException e)
    {
      MenuFragment.showRemoteError(this.owner, e);
    }
  }
}
