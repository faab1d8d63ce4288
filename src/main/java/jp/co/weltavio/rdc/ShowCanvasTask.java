/*
 * Runnable that hides the owner's image view and shows its status view when one exists.
 */
package jp.co.weltavio.rdc;

import android.view.View;

class ShowCanvasTask implements Runnable {

    final ScreenShareClient owner;

    ShowCanvasTask( ScreenShareClient screenshareclient ) {
        owner = screenshareclient;
    }

    /**
     * The effect is the reverse of what TileUpdateTask does when it shows the image.
     */
    public void run() {
        owner.imageView.setVisibility( View.INVISIBLE );
        if ( owner.statusView != null ) {
            owner.statusView.setVisibility( View.VISIBLE );
        }
    }
}
