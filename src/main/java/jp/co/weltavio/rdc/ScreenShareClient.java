/*
 * Runs one screen-share connection to a desktop server and routes touches on the desktop view to
 * the draw, pan or zoom handler. connect opens the connection, writes a handshake and starts a
 * StreamSession whose TileDecoder calls back into onTileReceived, flushTiles and requestRedraw,
 * which post tasks to the UI Handler. A generation counter, bumped by disconnect, causes callbacks
 * from an older connection to be ignored and their bitmaps recycled. Failures go to handleError,
 * which retries up to three times after randomized delays before calling onDisconnected.
 */
package jp.co.weltavio.rdc;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import jp.co.weltavio.rdc.net.ServerConnection;
import shuriken.remote.desktop.share.stream.StreamSession;

import java.io.DataOutputStream;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Hashtable;
import java.util.Vector;

public abstract class ScreenShareClient {

	final protected DrawTouchHandler drawHandler;
	final protected ZoomTouchHandler zoomHandler;
	final protected PanTouchHandler panHandler;

	public boolean drawMode = false;

	public DesktopImageView imageView;

	private StreamSession session;

	TextView statusView = null;

	private Handler handler;
	private Object stateLock = new Object();

	private String serverAddress;
	private String userId;
	private String password;
	private String userName;
	private ServerConnection connection;

	private TouchListener activeHandler = null;
	/**
	 * Decoder callbacks carry the generation they were created with; any call whose value no
	 * longer matches is dropped.
	 */
	long generation = 0;
	/**
	 * Set on every first-finger down and cleared when one finger of a two-finger gesture lifts, so
	 * the remaining finger does not pan until it is lifted too.
	 */
	private boolean panMode = true;

	public void connect(String host, String userName, String userId,
			String password) {
		// Returns early when disabled, when a connection object already exists, or when the state
		// is not unconnected; only the state check runs under stateLock.
		if (!enabled) {
			return;
		}

		if (connection != null) {
			return;
		}

		synchronized (stateLock) {
			if (state != ConnectionState.unconnected) {
				Log.d("SHURIKEN", "cancel connection.");
				return;
			}
			state = ConnectionState.connecting;
		}

		try {
			// Taken before connecting, so handleError measures the retry delay from the start of
			// this attempt.
			lastConnectTime = System.currentTimeMillis();
			connection = createConnection(host);
			connection.connect(password);
			this.userName = userName;
			this.userId = userId;
			this.password = password;
			this.serverAddress = host;
			DataOutputStream dos = connection.getOutput();
			// Handshake order: protocol string, user name, user id, then view width and height.
			dos.writeUTF("SHURIKEN-RD-V01");
			dos.writeUTF(userName);
			dos.writeUTF(userId);
			dos.writeInt(imageView.getWidth());
			dos.writeInt(imageView.getHeight());
			dos.flush();

			session = new StreamSession(userName, connection.getLocalAddress(),
					userId, connection.getInput(),
					dos, new ErrorForwarder(this));
			TileDecoder tileDecoder = new TileDecoder(this, generation);
			session.setDecoder(tileDecoder);
			drawHandler.setSession(session);
			session.start();
			// Marked connected only after the session starts; any exception resets the state and
			// goes to handleError, which may call connect again from within this call.
			state = ConnectionState.connected;
			connectedOnce = true;
		} catch (Exception e) {
			state = ConnectionState.unconnected;
			handleError(e);
		}
	}

	static long lastRequestTime = 0;
	int reconnectAttempts = 0;
	private long lastConnectTime = 0;
	private boolean connectedOnce = false;
	private SecureRandom random = new SecureRandom();

	/**
	 * Retries by calling connect on the same thread, so a failed retry re-enters this method;
	 * reconnectAttempts caps that at three and is reset only when setEnabled disables the client.
	 */
	private void handleError(Exception e) {
		Log.d("SHURIKEN", "Screen share is disconnected: " + e.getMessage());

		if (reconnectAttempts < 3) {
			reconnectAttempts++;

			Log.d("SHURIKEN", "Reconnecting server...");

			// disconnect clears connectedOnce, so it is saved and restored to choose the delay
			// below.
			boolean connectedOnce = this.connectedOnce;
			disconnect();
			this.connectedOnce = connectedOnce;

			// randomize reconnect interval
			try {
				int interval;
				if (connectedOnce) {
					// After a successful connection, the delay is 20000 plus 0 to 39 steps of 500
					// ms (20 to 39.5 s); otherwise it is 2000 plus 0 to 19 steps of 100 ms (2 to
					// 3.9 s). Only the part not yet elapsed since lastConnectTime is slept.
					interval = random.nextInt(40) * 500 + 20000;
				} else {
					interval = random.nextInt(20) * 100 + 2000;
				}
				long now = System.currentTimeMillis();
				if (lastConnectTime + interval > now) {
					Thread.sleep(lastConnectTime + interval - now);
				}
			} catch (InterruptedException e1) {
			}
			connect(serverAddress, userName, userId, password);
		} else {
			String address = "";
			boolean disconnected = false;
			if (connection != null) {
				address = connection.getAddress();
				connection.close();
				disconnected = true;
			}
			connectedOnce = false;
			connection = null;
			state = ConnectionState.unconnected;
			onDisconnected(address, e, disconnected);
		}
	}

	private ConnectionState state = ConnectionState.unconnected;

	public boolean onTouchEvent(MotionEvent event) {

		// Touches are ignored until the first desktop bitmap has arrived.
		if (imageView.bitmap == null) {
			return true; // not ready to receive any events.
		}

		int count = event.getPointerCount();

		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			panMode = true;
		}

		TouchListener handler = null;
		// One pointer goes to draw in draw mode, otherwise to pan while panMode holds, with an up
		// restoring panMode; two pointers go to zoom; any other count gets no handler.
		switch (count) {
		case 1:
			if (drawMode) {
				handler = drawHandler;
			} else {
				if (panMode) {
					handler = panHandler;
				} else {
					if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
						panMode = true;
					}
				}
			}
			break;

		case 2:
			if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
				panMode = false;
			}
			handler = zoomHandler;
			break;

		}

		// When the target handler changes and the previous one reports it is mid-gesture, onMotion
		// lets it cancel.
		if (activeHandler != null && activeHandler != handler
				&& !activeHandler.isDragging()) {
			activeHandler.onMotion(event);
		}

		if (handler != null) {
			activeHandler = handler;
			return handler.onTouchEvent(event);
		}

		return false;
	}

	private boolean enabled = false;

	public void setEnabled(boolean enabled) {
		boolean old = this.enabled;
		// Attempts are reset only when switching from enabled to disabled.
		if (old && old != enabled) {
			reconnectAttempts = 0;
		}
		this.enabled = enabled;
		Log.d("SHURIKEN", "Screen share " + (enabled ? "enabled" : "disabled"));
	}

	public ScreenShareClient(Handler handler, DesktopImageView imageView) {
		this.handler = handler;
		this.imageView = imageView;
		imageView.setHandler(handler);
		drawHandler = new DrawTouchHandler(imageView);
		zoomHandler = new ZoomTouchHandler(imageView);
		panHandler = new PanTouchHandler(imageView);
	}

	/**
	 * Holds decoded tiles by id until they are posted; every access synchronizes on the table.
	 */
	private Hashtable tileCache = new Hashtable();

	private void drainTiles(Vector tiles) {
		synchronized (tileCache) {
			tiles.addAll(tileCache.values());
			tileCache.clear();
		}
	}

	static void notifyError(ScreenShareClient client, Exception e) {
		client.handleError(e);
	}

	/**
	 * A replaced tile's bitmap is recycled, so only the newest tile per id stays cached.
	 */
	private void cacheTile(TileBitmap tile) {
		synchronized (tileCache) {
			TileBitmap old = (TileBitmap) tileCache.get(tile.id);
			if (old != null && old.bitmap != null && !old.bitmap.isRecycled()) {
				old.bitmap.recycle();
			}
			tileCache.put(tile.id, tile);
		}
	}

	private void clearTileCache() {
		synchronized (tileCache) {
			for (Iterator i = tileCache.values().iterator(); i.hasNext();) {
				TileBitmap tile = (TileBitmap) i.next();
				if (tile.bitmap != null && !tile.bitmap.isRecycled()) {
					tile.bitmap.recycle();
				}
			}
			tileCache.clear();
		}
	}

	protected abstract ServerConnection createConnection(String host);

	public void disconnect() {
		// Incremented first so callbacks still arriving from the old session are discarded.
		generation++;
		handler.post(new IdleTask(this));
		if (connection != null) {
			ServerConnection c = connection;
			connection = null;
			c.close();
		}
		state = ConnectionState.unconnected;
		connectedOnce = false;
		clearTileCache();
	}

	protected void flushTiles(long gen) {
		// A current generation posts every cached tile as one update with the flag false; a stale
		// generation just empties the cache.
		if (generation == gen) {
			Vector tiles = new Vector();
			drainTiles(tiles);
			if (!tiles.isEmpty()) {
				handler.post(new TileUpdateTask(this, gen, false, tiles));
			}
		} else {
			clearTileCache();
		}
	}

	protected void onTileReceived(long gen, TileBitmap tile) {
		if (generation == gen) {
			// Tile id -1 posts at once together with all cached tiles and the flag true; id 0 is
			// ignored; other ids wait in the cache for flushTiles.
			switch (tile.id) {
			case -1:
				Vector tiles = new Vector();
				tiles.add(tile);
				drainTiles(tiles);
				handler.post(new TileUpdateTask(this, gen, true, tiles));
				break;
			case 0:
				break;
			default:
				cacheTile(tile);
				break;
			}
		} else {
			// A tile from an older generation is discarded and its bitmap recycled.
			if (tile.bitmap != null && !tile.bitmap.isRecycled()) {
				tile.bitmap.recycle();
			}
		}
	}

	public void setStatusView(TextView statusView) {
		this.statusView = statusView;
	}

	protected abstract void onDisconnected(String address, Exception e,
			boolean wasConnected);

	/**
	 * Adds only the visible-rectangle offset; the scale is not applied here.
	 */
	public float toScreenX(float x) {
		return imageView.visibleRect.left + x;
	}

	public float toScreenY(float y) {
		return y + imageView.visibleRect.top;
	}

	protected void requestRedraw(long gen) {
		if (generation == gen) {
			handler.post(new ShowCanvasTask(this));
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Bitmap width times scale, or 0 before any bitmap has arrived.
	 */
	public float getImageWidth() {
		Bitmap bitmap = imageView.bitmap;
		return bitmap == null ? 0f
				: bitmap.getWidth() * imageView.scale;
	}

	public float getImageHeight() {
		Bitmap bitmap = imageView.bitmap;
		return bitmap == null ? 0f
				: bitmap.getHeight() * imageView.scale;
	}
}
