// Stand-in for the missing remote-desktop stream library (STANDINS.md item 4). Reads the screen-share server's
// records on its own thread: 'T' int id, x, y, w, h, int len, len image bytes; 'F' flush; 'R' redraw. The first
// read error goes to the ErrorHandler once and ends the reader.
package shuriken.remote.desktop.share.stream;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import remote.desktop.client.net.protocol.ErrorHandler;
import remote.desktop.client.net.protocol.ScreenUpdateHandler;

public class StreamSession {
	private final String userName;
	private final DataInputStream in;
	private final DataOutputStream out;
	private final ErrorHandler errorListener;
	private volatile ScreenUpdateHandler decoder;

	public StreamSession(String userName, String localAddr, String userId, DataInputStream in,
			DataOutputStream out, ErrorHandler errorListener) {
		this.userName = userName;
		this.in = in;
		this.out = out;
		this.errorListener = errorListener;
	}

	public void setDecoder(ScreenUpdateHandler decoder) {
		this.decoder = decoder;
	}

	public ErrorHandler getErrorListener() {
		return errorListener;
	}

	DataOutputStream getOutput() {
		return out;
	}

	public void start() {
		Thread reader = new Thread(this::read, "StreamSession-" + userName);
		reader.setDaemon(true);
		reader.start();
	}

	private void read() {
		try {
			while (true) {
				int type = in.readByte();
				switch (type) {
				case 'T':
					int id = in.readInt(), x = in.readInt(), y = in.readInt(), w = in.readInt(), h = in.readInt();
					int len = in.readInt();
					byte[] data = null;
					if (len > 0) {
						data = new byte[len];
						in.readFully(data);
					}
					decoder.dispatchTile(id, x, y, w, h, data, len);
					break;
				case 'F':
					decoder.dispatchFlush();
					break;
				case 'R':
					decoder.dispatchRedraw();
					break;
				default:
					throw new IOException("unknown record " + type);
				}
			}
		} catch (Exception e) {
			errorListener.onError(e);
		}
	}
}
