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
     * Only the end of the animation matters: the thumbnail is reset and restarted, then the menu
     * is updated.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.thumbnailView.setVisibility(View.INVISIBLE);
        fragment.thumbnailView.reset();
        fragment.thumbnailView.setVisibility(View.VISIBLE);
        ShurikenFragment.clearPending(fragment, null);
        fragment.thumbnailView.start();
        fragment.updateMenu(true);
    }
}
