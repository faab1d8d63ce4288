package jp.co.welrirel.displaysystem.shuriken;

class StatusRefreshRunnable
  implements Runnable
{
  final ScreenShareCallback owner;

  StatusRefreshRunnable(ScreenShareCallback paramScreenShareCallback)
  {
    this.owner = paramScreenShareCallback;
  }

  /**
   * Wraps updateMenuBarVisibility so it can be posted to a handler's thread.
   */
  public void run()
  {
    this.owner.fragment.updateMenuBarVisibility();
  }
}
