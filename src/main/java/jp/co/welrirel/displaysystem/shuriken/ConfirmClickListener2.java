package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class ConfirmClickListener2 implements View.OnClickListener {
    final ShurikenFragment owner;

    ConfirmClickListener2(ShurikenFragment base) {
        owner = base;
    }

    @Override
    public void onClick(View view) {
        // refresh is called first, then waitFirstRefresh2, both on the clicking thread.
        owner.refresh();
        owner.waitFirstRefresh2();
    }
}
