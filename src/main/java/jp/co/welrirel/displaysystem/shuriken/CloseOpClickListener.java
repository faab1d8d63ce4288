/*
 * Click handler that calls importData on the owning MenuFragment's socket client. An IOException
 * is passed to MenuFragment.showRemoteError instead of propagating.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

class CloseOpClickListener implements View.OnClickListener {
    final MenuFragment owner;
    CloseOpClickListener( MenuFragment owner ) {
        this.owner = owner;
    }
    public void onClick( View v ) {
        try {
            this.owner.socketClient.importData();
        } catch( IOException ex ) {
            MenuFragment.showRemoteError( this.owner, ex );
        }
    }
}
