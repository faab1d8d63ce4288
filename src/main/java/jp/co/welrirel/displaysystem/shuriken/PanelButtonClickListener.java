package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class PanelButtonClickListener implements View.OnClickListener {
    final MouseRemoconFragment panel;
    PanelButtonClickListener( MouseRemoconFragment panel ) {
        this.panel = panel;
    }
    public void onClick( View v ) {
        // Any panel button press only schedules a refresh of the owning state.
        this.panel.shurikenState.owner.refreshLater();
    }
}
