/*
 * Sets the handwriting fragment's animeView to GONE, so it is hidden and takes no layout space.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class HideViewRunnable implements Runnable {
    final VisibilityController owner;
    HideViewRunnable(VisibilityController owner) {
        this.owner = owner;
    }
    public void run() {
        owner.owner.animeView.setVisibility(View.GONE);
    }
}
