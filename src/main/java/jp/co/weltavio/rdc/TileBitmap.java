package jp.co.weltavio.rdc;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * One decoded tile: its id (-1 whole frame, 0 keep-alive, others a changed area), where it goes on
 * the desktop, its bitmap (null when only the size is sent) and its encoded size in bytes.
 */
public class TileBitmap {

	public final int id;
	public final Rect rect;
	public Bitmap bitmap;
	public final int dataSize;

	public TileBitmap(int id, Rect rect, Bitmap bitmap, int dataSize) {
		this.id = id;
		this.rect = rect;
		this.bitmap = bitmap;
		this.dataSize = dataSize;
	}
}
