package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class ResetPanelClickListener implements View.OnClickListener {
    final MouseRemoconFragment panel;
    ResetPanelClickListener( MouseRemoconFragment panel ) {
        this.panel = panel;
    }
    public void onClick( View v ) {
        // The mode goes to 0 and local state resets before the owner is notified.
        this.panel.setPanelMode( 0 );
        panel.resetState();
        this.panel.shurikenState.owner.notifyPanelReset();
    }
}
