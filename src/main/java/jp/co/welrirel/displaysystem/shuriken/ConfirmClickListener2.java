package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class ConfirmClickListener2 implements View.OnClickListener {
    final ShurikenFragment owner;

    ConfirmClickListener2(ShurikenFragment base) {
        owner = base;
    }

    @Override
    public void onClick(View view) {
        // startCamera is called first, then scheduleUpdate, both on the clicking thread.
        owner.startCamera();
        owner.scheduleUpdate();
    }
}
