package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

class RemoteStartClickListener implements View.OnClickListener {
    final ScreenFragment owner;
    RemoteStartClickListener( ScreenFragment owner ) {
        this.owner = owner;
    }
    public void onClick( View v ) {
        // tabReady is cleared before starting, so it stays false even if the start fails.
        ScreenFragment.tabReady = false;
        try {
            this.owner.client.startRemote();
        } catch( IOException ex ) {
            this.owner.showIoError( ex );
        }
    }
}
