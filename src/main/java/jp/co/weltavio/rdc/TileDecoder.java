/*
 * Receives screen updates for one request id and forwards them to the owning client. Tile bytes
 * are decoded into RGB_565 bitmaps and wrapped together with their rectangle, while flush and
 * redraw events are passed on with the id. Every event first resets the owner's reconnectAttempts.
 */
package jp.co.weltavio.rdc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Log;

import remote.desktop.client.net.protocol.ScreenUpdateHandler;

class TileDecoder extends ScreenUpdateHandler {

    final ScreenShareClient owner;
    private final long requestId;

    @Override
    protected void onTile( int i, int j, int k, int l, int i1, byte data[], int j1 ) {
        owner.reconnectAttempts = 0;
        // j and k are the top-left corner, l and i1 the width and height: (100,50,64,32) gives
        // (100,50)-(164,82).
        Rect rect = new Rect();
        rect.left = j;
        rect.top = k;
        rect.right = j+l;
        rect.bottom = k+i1;
        try {
            Bitmap bitmap = null;
            // Null data yields a tile with a null bitmap, which TileUpdateTask uses as a size-only
            // replacement when it heads a replacing batch.
            if ( data != null ) {
                android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
                options.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                bitmap = BitmapFactory.decodeByteArray( data, 0, data.length, options );
            }
            TileBitmap tile = new TileBitmap( i, rect, bitmap, j1 );
            owner.onTileReceived( requestId, tile );
        }
        catch ( OutOfMemoryError outofmemoryerror ) {
            Log.d( "SHURIKEN", "BitmapFactory.decodeStream", outofmemoryerror );
        }
    }

    @Override
    protected void onFlush() {
        owner.reconnectAttempts = 0;
        owner.flushTiles( requestId );
    }

    @Override
    protected void onRedraw() {
        owner.reconnectAttempts = 0;
        owner.requestRedraw( requestId );
    }

    public TileDecoder( ScreenShareClient screenshareclient, long l ) {
        owner = screenshareclient;
        requestId = l;
    }
}
