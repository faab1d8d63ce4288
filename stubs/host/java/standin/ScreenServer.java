// Stand-in for the display PC's screen-share server (STANDINS.md item 3): a TCP server on 127.0.0.1 that reads the
// client's handshake and streams the PC's screen in the stream library's wire format (item 4): a full frame
// (tile id -1, a PNG), changed tiles (id > 0) followed by a flush, a keep-alive tile id 0 every 5 s, and 'R'
// (redraw) on demand. It draws its own picture with java.awt.
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;

public class ScreenServer {
	public static final int WIDTH = 1280;
	public static final int HEIGHT = 800;
	public static final int TILE = 64;

	private final ServerSocket server;
	private final List<DataOutputStream> clients = new ArrayList<>();
	private final List<String> handshakes = new ArrayList<>();
	private final List<int[]> strokes = new ArrayList<>();
	private final ScheduledExecutorService keepAlive;
	private final BufferedImage screen = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
	private int nextTileId = 1;

	public ScreenServer() {
		System.setProperty("java.awt.headless", "true");
		fill(0, 0, WIDTH, HEIGHT, 0x204080);
		fill(WIDTH / 4, HEIGHT / 4, WIDTH / 2, HEIGHT / 2, 0xF0F0F0);
		try {
			server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Thread t = new Thread(this::acceptLoop, "standin-screen");
		t.setDaemon(true);
		t.start();
		keepAlive = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread k = new Thread(r, "standin-screen-keepalive");
			k.setDaemon(true);
			return k;
		});
		keepAlive.scheduleAtFixedRate(() -> broadcast(out -> writeTile(out, 0, 0, 0, 0, 0, null)), 5, 5, TimeUnit.SECONDS);
	}

	public int port() {
		return server.getLocalPort();
	}

	public void close() {
		keepAlive.shutdownNow();
		try {
			server.close();
		} catch (IOException ignored) {
		}
		dropClients();
	}

	/** Drops the connected clients; the server keeps listening, so they can connect again. */
	public synchronized void dropClients() {
		for (DataOutputStream out : clients) {
			try {
				out.close();
			} catch (IOException ignored) {
			}
		}
		clients.clear();
	}

	/** Handshakes received, one per connection: "tag|user|id|width|height". */
	public synchronized List<String> handshakes() {
		return new ArrayList<>(handshakes);
	}

	/** Strokes received ('S'): viewW, viewH, then x, y pairs. */
	public synchronized List<int[]> strokes() {
		return new ArrayList<>(strokes);
	}

	/** The colour of the PC's screen at (x, y), 0xRRGGBB. */
	public synchronized int pixel(int x, int y) {
		return screen.getRGB(x, y) & 0xFFFFFF;
	}

	/** Waits until n clients have sent their handshake. */
	public synchronized boolean awaitClients(int n, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (handshakes.size() < n) {
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				return false;
			}
			wait(left);
		}
		return true;
	}

	/** Paints a rectangle on the PC's screen and sends the changed 64x64 tiles, then a flush. */
	public void change(int x, int y, int w, int h, int rgb) {
		synchronized (this) {
			fill(x, y, w, h, rgb);
		}
		broadcast(out -> {
			for (int ty = y / TILE * TILE; ty < y + h; ty += TILE) {
				for (int tx = x / TILE * TILE; tx < x + w; tx += TILE) {
					int tw = Math.min(TILE, WIDTH - tx), th = Math.min(TILE, HEIGHT - ty);
					writeTile(out, nextTileId++, tx, ty, tw, th, png(tx, ty, tw, th));
				}
			}
			out.writeByte('F');
		});
	}

	/** Tells the clients that the share is paused ('R'). */
	public void redraw() {
		broadcast(out -> out.writeByte('R'));
	}

	private void fill(int x, int y, int w, int h, int rgb) {
		Graphics2D g = screen.createGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(x, y, w, h);
		g.dispose();
	}

	private synchronized byte[] png(int x, int y, int w, int h) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(screen.getSubimage(x, y, w, h), "png", bytes);
		return bytes.toByteArray();
	}

	private static void writeTile(DataOutputStream out, int id, int x, int y, int w, int h, byte[] data) throws IOException {
		out.writeByte('T');
		out.writeInt(id);
		out.writeInt(x);
		out.writeInt(y);
		out.writeInt(w);
		out.writeInt(h);
		out.writeInt(data == null ? 0 : data.length);
		if (data != null) {
			out.write(data);
		}
	}

	private interface Send {
		void to(DataOutputStream out) throws IOException;
	}

	private void broadcast(Send send) {
		List<DataOutputStream> list;
		synchronized (this) {
			list = new ArrayList<>(clients);
		}
		for (DataOutputStream out : list) {
			try {
				synchronized (out) {
					send.to(out);
					out.flush();
				}
			} catch (IOException e) {
				synchronized (this) {
					clients.remove(out);
				}
			}
		}
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				Thread t = new Thread(() -> serve(s), "standin-screen-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket s) {
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			String hs = in.readUTF() + "|" + in.readUTF() + "|" + in.readUTF() + "|" + in.readInt() + "|" + in.readInt();
			if (!hs.startsWith("SHURIKEN-RD-V01|")) {
				s.close();
				return;
			}
			synchronized (out) {
				writeTile(out, -1, 0, 0, WIDTH, HEIGHT, png(0, 0, WIDTH, HEIGHT));
				out.flush();
			}
			synchronized (this) {
				clients.add(out);
				handshakes.add(hs);
				notifyAll();
			}
			while (in.readByte() == 'S') {
				int viewW = in.readInt(), viewH = in.readInt(), n = in.readInt();
				int[] stroke = new int[2 + 2 * n];
				stroke[0] = viewW;
				stroke[1] = viewH;
				for (int i = 2; i < stroke.length; i++) {
					stroke[i] = in.readInt();
				}
				synchronized (this) {
					strokes.add(stroke);
				}
			}
		} catch (IOException e) {
			// client gone
		} finally {
			try {
				s.close();
			} catch (IOException ignored) {
			}
		}
	}
}
