/*
 * On click, asks the menu fragment to update its layout mode with true.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {
    final MenuFragment owner;
    ShowPanelClickListener(MenuFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.updateLayoutMode(true);
    }
}
