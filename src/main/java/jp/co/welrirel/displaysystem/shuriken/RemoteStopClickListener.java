/*
 * Click handler that calls redo on the owning MenuFragment's socket client, passing an IOException
 * to showRemoteError. Unlike the start and retry handlers, it leaves tabReady unchanged.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

class RemoteStopClickListener implements View.OnClickListener {
    final MenuFragment owner;
    RemoteStopClickListener( MenuFragment owner ) {
        this.owner = owner;
    }
    public void onClick( View v ) {
        try {
            this.owner.socketClient.redo();
        } catch( IOException ex ) {
            MenuFragment.showRemoteError( this.owner, ex );
        }
    }
}
