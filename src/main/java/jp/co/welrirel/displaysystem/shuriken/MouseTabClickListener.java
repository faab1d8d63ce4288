/*
 * Switches the capture memo fragment's memoSource to the mouse layer, with no other update.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class MouseTabClickListener implements View.OnClickListener {
    final CaptureMemoFragment tabController;

    MouseTabClickListener(CaptureMemoFragment tab) {
        tabController = tab;
    }

    @Override
    public void onClick(View v) {
        tabController.memoSource.changeLayer("mouse");
    }
}
