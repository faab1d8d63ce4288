/*
 * Ends a tab animation on the ShurikenActivity: when the animation finishes, it cancels
 * tabCloseAnim, removes any animation from tabHost, and then shows the tab menu.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.animation.Animation;

class ActivityAnimationListener implements Animation.AnimationListener {
	final ShurikenActivity activity;

	ActivityAnimationListener(ShurikenActivity a) {
		activity = a;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.tabCloseAnim.cancel();
		activity.tabHost.setAnimation(null);
		activity.showTabMenu();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
