/*
 * When an animation ends, cancels the activity's slide menu close animation, detaches any
 * animation from the slide menu layout and calls showSlideMenu. Start and repeat events are
 * ignored.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.animation.Animation;

/**
 * Handles when the menu close animation finishes.
 */
class MenuAnimationListener implements Animation.AnimationListener {
	final ShurikenActivity activity;
	
	MenuAnimationListener(ShurikenActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.slideMenuCloseAnim.cancel();
		activity.slideMenuLayout.setAnimation(null);
		activity.showSlideMenu();
	}
	@Override
	public void onAnimationRepeat(Animation animation) {	}
	@Override
	public void onAnimationStart(Animation animation) {	}
}
