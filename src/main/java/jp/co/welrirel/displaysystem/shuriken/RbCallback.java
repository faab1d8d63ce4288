/*
 * ScreenCallback holder for a MenuFragment. It declares no methods of its own and ignores the
 * gesture listener argument.
 */
package jp.co.welrirel.displaysystem.shuriken;

class RbCallback
  implements ScreenCallback
{
  final MenuFragment owner;

  RbCallback(MenuFragment paramMenuFragment, GestureTouchListener gestureTouchListener)
  {
    this.owner = paramMenuFragment;
  }
}
