/*
 * Switches the capture memo fragment's memoSource to the pensoft layer and does nothing more.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class PensoftTabClickListener implements View.OnClickListener {
    final CaptureMemoFragment tabController;

    PensoftTabClickListener(CaptureMemoFragment tab) {
        tabController = tab;
    }

    @Override
    public void onClick(View v) {
        tabController.memoSource.changeLayer("pensoft");
    }
}
