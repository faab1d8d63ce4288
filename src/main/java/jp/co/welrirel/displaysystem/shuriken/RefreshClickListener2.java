package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final RemoconFragment s;

    RefreshClickListener2(RemoconFragment s) {
        this.s = s;
    }

    @Override
    public void onClick(View v) {
        // Refreshes the session of the current screen source on each click.
        s.screenSource.session.refresh();
    }
}
