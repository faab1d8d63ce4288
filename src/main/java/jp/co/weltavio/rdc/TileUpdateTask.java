/*
 * Applies one batch of decoded tiles to the owner's image view. It first makes the image visible
 * and hides any status view, then recycles and drops the whole batch if the owner's generation no
 * longer matches the one the task was created with. A replacing batch uses its first tile either
 * as the new full image or, when that tile has no bitmap, as the new image size. The remaining
 * tiles are drawn into the backing bitmap, their union is repainted, and the stats overlay gets
 * the tile count, total data size and time since the previous batch.
 */
package jp.co.weltavio.rdc;

import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

class TileUpdateTask implements Runnable {

    final Vector tiles;
    final long generation;
    final ScreenShareClient owner;
    final boolean replace;

    TileUpdateTask( ScreenShareClient screenshareclient, long l, boolean flag, Vector vector ) {
        owner = screenshareclient;
        generation = l;
        replace = flag;
        tiles = vector;
    }

    public void run() {
        boolean flag = false;
        // flag records that the view was hidden, so a replaced image is reset to the fitted view.
        if ( owner.imageView.getVisibility() == View.INVISIBLE ) {
            owner.imageView.setVisibility( View.VISIBLE );
            flag = true;
        }
        if ( owner.statusView != null ) {
            owner.statusView.setVisibility( View.INVISIBLE );
        }
        if ( owner.generation != generation ) {
            for ( Iterator iterator = tiles.iterator(); iterator.hasNext(); ) {
                TileBitmap tile = (TileBitmap) iterator.next();
                if ( tile != null && tile.bitmap != null && !tile.bitmap.isRecycled() ) {
                    tile.bitmap.recycle();
                }
            }

            return;
        }
        if ( replace ) {
            // The first tile is removed so that the loop below draws only the rest.
            TileBitmap tile = (TileBitmap) tiles.remove( 0 );
            if ( tile.bitmap != null ) {
                owner.imageView.setBitmap( tile.bitmap );
            }
            else {
                owner.imageView.setBitmapSize( tile.rect.width(), tile.rect.height() );
            }
            if ( flag ) {
                owner.imageView.applyBaseMatrix();
            }
            owner.imageView.invalidate();
        }
        // The count is taken before drawing because the list is cleared afterwards.
        int i = tiles.size();
        if ( i == 0 ) {
            return;
        }
        Rect rect2 = null;
        int j = 0;
        for ( Iterator iterator1 = tiles.iterator(); iterator1.hasNext(); ) {
            TileBitmap tile1 = (TileBitmap) iterator1.next();
            owner.imageView.drawTile( tile1 );
            j += tile1.dataSize;
            if ( rect2 == null ) {
                rect2 = new Rect( tile1.rect );
            }
            else {
                rect2.union( (new Rect( tile1.rect )) );
            }
        }

        tiles.clear();
        long l = (new Date()).getTime();
        // The first batch only records the time. Tiles of 1200, 800 and 500 bytes give
        // updateStats(3, 2500, interval), where the interval is measured from the previous batch
        // through the shared static field.
        if ( ScreenShareClient.lastRequestTime != 0L ) {
            owner.imageView.updateStats( i, j, l - ScreenShareClient.lastRequestTime );
        }
        ScreenShareClient.lastRequestTime = l;
        // The union is in bitmap coordinates; invalidatePath maps it through the image matrix and
        // adds no margin.
        if ( rect2 != null ) {
            Path path = new Path();
            path.addRect( rect2.left, rect2.top, rect2.right, rect2.bottom, android.graphics.Path.Direction.CW );
            owner.imageView.invalidatePath( path, false );
        }
    }
}
