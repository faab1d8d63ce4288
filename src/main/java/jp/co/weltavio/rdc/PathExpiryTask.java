/*
 * Timer task that removes one stroke from the view's pending list while holding that Vector's
 * lock, then posts an InvalidateTask through the view's handler to repaint the area; the view
 * needs a non-null handler.
 */
package jp.co.weltavio.rdc;

import android.graphics.Path;

import java.util.TimerTask;

class PathExpiryTask extends TimerTask {

    final DesktopImageView view;
    Path path;

    PathExpiryTask( DesktopImageView desktopimageview, Path path1 ) {
        view = desktopimageview;
        path = path1;
    }

    public void run() {
        synchronized ( view.pendingPaths ) {
            view.pendingPaths.remove( path );
            view.handler.post( new InvalidateTask( this ) );
        }
    }
}
