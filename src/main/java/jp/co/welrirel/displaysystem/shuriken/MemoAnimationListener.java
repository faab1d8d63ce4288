/*
 * When the desktop view's animation ends, removes the animation from the view and switches the
 * shared controller to the memo layer.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.animation.Animation;

class MemoAnimationListener implements Animation.AnimationListener {
	final MenuFragment fragment;

	MemoAnimationListener(MenuFragment f) {
		fragment = f;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.desktopView.setAnimation(null);
		MenuFragment.controller.changeLayer("memo");
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
