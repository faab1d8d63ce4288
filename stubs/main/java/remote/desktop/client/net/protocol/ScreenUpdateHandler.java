// Stand-in for the missing remote-desktop stream library (STANDINS.md item 4): the decoder a StreamSession hands each
// received record to.
package remote.desktop.client.net.protocol;

public abstract class ScreenUpdateHandler {

	/** A tile: id -1 full frame, 0 keep-alive, > 0 changed tile; data is an encoded image or null. */
	protected abstract void onTile(int id, int x, int y, int w, int h, byte[] data, int dataSize);

	protected abstract void onFlush();

	protected abstract void onRedraw();

	/** Entry for the reader in another package. */
	public final void dispatchTile(int id, int x, int y, int w, int h, byte[] data, int dataSize) {
		onTile(id, x, y, w, h, data, dataSize);
	}

	public final void dispatchFlush() {
		onFlush();
	}

	public final void dispatchRedraw() {
		onRedraw();
	}
}
