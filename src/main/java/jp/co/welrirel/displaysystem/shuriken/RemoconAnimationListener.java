package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;
import android.view.animation.Animation;

class RemoconAnimationListener implements Animation.AnimationListener {
    final ShurikenFragment fragment;

    RemoconAnimationListener(ShurikenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}

    /**
     * Only the end of the animation matters: the thumbnail is cleared and its animation removed, then the menu
     * is updated.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.thumbnailView.setVisibility(View.INVISIBLE);
        fragment.thumbnailView.clearBitmap();
        fragment.thumbnailView.setVisibility(View.VISIBLE);
        fragment.showFileInfo(null);
        fragment.thumbnailView.clearAnimation();
        fragment.updateMenu(true);
    }
}
