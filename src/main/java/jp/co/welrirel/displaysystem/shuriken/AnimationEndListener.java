/*
 * Animation listener that acts only when an animation ends: it cancels slideMenuOpenAnim, detaches
 * the animation from slideMenuLayout and then calls hideSlideMenu.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.animation.Animation;

class AnimationEndListener
  implements Animation.AnimationListener
{
  final ShurikenActivity activity;

  AnimationEndListener(ShurikenActivity paramShurikenActivity)
  {
    this.activity = paramShurikenActivity;
  }

  public void onAnimationEnd(Animation animation)
  {
    this.activity.slideMenuOpenAnim.cancel();
    this.activity.slideMenuLayout.setAnimation(null);
    this.activity.hideSlideMenu();
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
  }
}
