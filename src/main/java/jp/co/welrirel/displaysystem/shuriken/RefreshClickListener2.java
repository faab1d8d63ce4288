package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final RemoconFragment s;

    RefreshClickListener2(RemoconFragment s) {
        this.s = s;
    }

    @Override
    public void onClick(View v) {
        // Opens the memo with a capture of the shared screen on each click.
        s.screenSource.owner.playCaptureAnimation();
    }
}
