/*
 * On click, switches the fragment's screen source to the layer named hand.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class HandClickListener implements View.OnClickListener {
    final RemoconFragment s;

    HandClickListener(RemoconFragment s) {
        this.s = s;
    }

    @Override
    public void onClick(View v) {
        s.screenSource.changeLayer("hand");
    }
}
