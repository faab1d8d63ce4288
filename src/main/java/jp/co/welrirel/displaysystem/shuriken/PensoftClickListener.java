/*
 * On click, switches the owner's shurikenState to the "pensoft" layer.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class PensoftClickListener implements View.OnClickListener {
    final MouseRemoconFragment owner;

    PensoftClickListener(MouseRemoconFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.shurikenState.changeLayer("pensoft");
    }
}
