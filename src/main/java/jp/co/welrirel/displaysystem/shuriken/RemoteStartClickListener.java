/*
 * Click handler that clears the shared MenuFragment.tabReady flag and then calls nextSheet on the
 * socket client. An IOException is shown through showRemoteError, and the flag stays false either
 * way.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

class RemoteStartClickListener implements View.OnClickListener {
    final MenuFragment owner;
    RemoteStartClickListener( MenuFragment owner ) {
        this.owner = owner;
    }
    public void onClick( View v ) {
        MenuFragment.tabReady = false;
        try {
            this.owner.socketClient.nextSheet();
        } catch( IOException ex ) {
            MenuFragment.showRemoteError( this.owner, ex );
        }
    }
}
