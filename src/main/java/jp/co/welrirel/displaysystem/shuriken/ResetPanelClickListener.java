package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class ResetPanelClickListener implements View.OnClickListener {
    final MouseRemoconFragment panel;
    ResetPanelClickListener( MouseRemoconFragment panel ) {
        this.panel = panel;
    }
    public void onClick( View v ) {
        // Login (or the logout confirmation) starts, the slide menu closes, then the owner's menu is
        // refreshed.
        this.panel.startLoginActivity( 0 );
        panel.scheduleUpdate();
        this.panel.shurikenState.owner.refreshMenu();
    }
}
