package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class PanelButtonClickListener implements View.OnClickListener {
    final MouseRemoconFragment panel;
    PanelButtonClickListener( MouseRemoconFragment panel ) {
        this.panel = panel;
    }
    public void onClick( View v ) {
        // Opens the memo with a capture of the shared screen.
        this.panel.shurikenState.owner.playCaptureAnimation();
    }
}
