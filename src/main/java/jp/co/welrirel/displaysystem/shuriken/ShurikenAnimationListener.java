/*
 * Animation listener for ShurikenActivity that reacts only when an animation ends: it cancels
 * tabOpenAnim, clears the tabHost's animation and then calls hideTabMenu, while start and repeat
 * do nothing.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.animation.Animation;

class ShurikenAnimationListener implements Animation.AnimationListener {
    final ShurikenActivity activity;

    /**
     * コンストラクタ
     */
    ShurikenAnimationListener(ShurikenActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    public void onAnimationEnd(Animation animation) {
        this.activity.tabOpenAnim.cancel();
        this.activity.tabHost.setAnimation(null);
        this.activity.hideTabMenu();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
