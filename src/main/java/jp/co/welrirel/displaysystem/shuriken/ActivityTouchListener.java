/*
 * Touch listener for a ShurikenActivity view. On any touch it resets slide-menu and tab animations
 * that have started, calls openSlideMenu(true) and openTabMenu(true), and dismisses the license
 * dialog if it is showing. It returns false, so the touch is not consumed.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener
  implements View.OnTouchListener
{
  final ShurikenActivity activity;

  ActivityTouchListener(ShurikenActivity paramShurikenActivity)
  {
    this.activity = paramShurikenActivity;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    if ((this.activity.slideMenuOpenAnim != null) && (this.activity.slideMenuOpenAnim.hasStarted()))
      this.activity.slideMenuOpenAnim.reset();
    if ((this.activity.tabOpenAnim != null) && (this.activity.tabOpenAnim.hasStarted()))
      this.activity.tabOpenAnim.reset();
    this.activity.openSlideMenu(true);
    this.activity.openTabMenu(true);
    if ((this.activity.licenseDialog != null) && (this.activity.licenseDialog.isShowing()))
      this.activity.licenseDialog.dismiss();
    return false;
  }
}
