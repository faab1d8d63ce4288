package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class ScreenTabClickListener implements View.OnClickListener {
    final CaptureMemoFragment tabController;

    ScreenTabClickListener(CaptureMemoFragment tab) {
        tabController = tab;
    }

    @Override
    public void onClick(View v) {
        tabController.memoSource.changeLayer("screen");
        // Unlike the mouse and pensoft tabs, selecting this tab also closes the slide menu.
        tabController.scheduleUpdate();
    }
}
