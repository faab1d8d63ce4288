/*
 * Click handler that clears MenuFragment.tabReady and then calls allowPointer on the socket
 * client. An IOException is shown through showRemoteError, and the flag stays false.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

class RetryOpClickListener implements View.OnClickListener {
    final MenuFragment owner;
    RetryOpClickListener( MenuFragment owner ) {
        this.owner = owner;
    }
    public void onClick( View v ) {
        MenuFragment.tabReady = false;
        try {
            this.owner.socketClient.allowPointer();
        } catch( IOException ex ) {
            MenuFragment.showRemoteError( this.owner, ex );
        }
    }
}
