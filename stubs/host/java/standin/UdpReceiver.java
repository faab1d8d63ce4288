// Stand-in for the display PC's pointer and pen-software receiver (STANDINS.md item 2): a UDP socket on
// 127.0.0.1 that parses each datagram ("MYPOINTER: cmd args", "PENSOFT: cmd args") and records it.
package standin;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class UdpReceiver {
	private static final Pattern COMMAND = Pattern.compile("^(MYPOINTER|PENSOFT): \\w+( -?\\d+)*$");

	private final DatagramSocket socket;
	private final List<String> received = new ArrayList<>();
	private final List<String> rejected = new ArrayList<>();

	public UdpReceiver() {
		try {
			socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		Thread t = new Thread(this::loop, "standin-udp");
		t.setDaemon(true);
		t.start();
	}

	private void loop() {
		byte[] buf = new byte[1024];
		while (!socket.isClosed()) {
			DatagramPacket p = new DatagramPacket(buf, buf.length);
			try {
				socket.receive(p);
			} catch (java.io.IOException e) {
				return;
			}
			String text = new String(p.getData(), 0, p.getLength(), StandardCharsets.US_ASCII);
			synchronized (this) {
				(COMMAND.matcher(text).matches() ? received : rejected).add(text);
				notifyAll();
			}
		}
	}

	public int port() {
		return socket.getLocalPort();
	}

	public void close() {
		socket.close();
	}

	/** Well-formed datagram texts, in arrival order. */
	public synchronized List<String> received() {
		return new ArrayList<>(received);
	}

	/** Datagrams that are not of the form "MYPOINTER|PENSOFT: word [ints]". */
	public synchronized List<String> rejected() {
		return new ArrayList<>(rejected);
	}

	public synchronized void clear() {
		received.clear();
		rejected.clear();
	}

	/** Waits up to timeoutMs until a datagram with this text has arrived. */
	public synchronized boolean await(String text, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!received.contains(text)) {
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				return false;
			}
			wait(left);
		}
		return true;
	}
}
