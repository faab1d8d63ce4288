package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

/**
 * Stops remote control; I/O failures are reported and tabReady is left untouched.
 */
class RemoteStopClickListener implements View.OnClickListener {
    final ScreenFragment owner;
    RemoteStopClickListener( ScreenFragment owner ) {
        this.owner = owner;
    }
    public void onClick( View v ) {
        try {
            this.owner.client.stopRemote();
        } catch( IOException ex ) {
            this.owner.showIoError( ex );
        }
    }
}
