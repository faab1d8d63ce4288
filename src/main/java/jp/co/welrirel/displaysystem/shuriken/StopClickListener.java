package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

class StopClickListener
  implements View.OnClickListener
{
  final MenuFragment owner;

  StopClickListener(MenuFragment paramMenuFragment)
  {
    this.owner = paramMenuFragment;
  }

  public void onClick(View v)
  {
    // tabReady is cleared before the request; a failing request is handed to showRemoteError and
    // leaves it false.
    MenuFragment.tabReady = false;
    try
    {
      this.owner.socketClient.allowPointer();
      return;
    }
    catch (IOException e)
    {
      MenuFragment.showRemoteError(this.owner, e);
    }
  }
}
