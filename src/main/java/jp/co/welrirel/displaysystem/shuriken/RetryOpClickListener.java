package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

class RetryOpClickListener implements View.OnClickListener {
    final ScreenFragment owner;
    RetryOpClickListener( ScreenFragment owner ) {
        this.owner = owner;
    }
    public void onClick( View v ) {
        // tabReady is cleared before retrying, so a failed retry still leaves it false.
        ScreenFragment.tabReady = false;
        try {
            this.owner.client.retry();
        } catch( IOException ex ) {
            this.owner.showIoError( ex );
        }
    }
}
