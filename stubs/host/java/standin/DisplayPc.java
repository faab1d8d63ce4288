/*
 * Stand-in for the display PC: device type "IWB PC" running the application "jp.co.welrirel.shuriken.server".
 * It answers the app's protocol (login, operation right, pen software, handwriting, documents...) from what it
 * receives and its own state, keeps the files it receives in its inbox, and can push notifications, a delayed
 * login approval, documents and plain files to the app. Its login reply carries the ports of the stand-in
 * pointer receiver (UdpReceiver) and screen server (ScreenServer), both on 127.0.0.1.
 */
package standin;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DisplayPc extends StandInDevice {
	/** The login password; null or empty means none is needed. */
	public String password = "";
	/** When set, a login waits for approveLogin(). */
	public boolean approvalPending = false;
	/** When set, a request for the operation right waits for grantOperation(). */
	public boolean askBeforeGranting = false;
	/** When set, isAllowCapture is refused. */
	public boolean refuseCapture = false;
	/** reqPensoftStatus answers "OK:<pensoftStatus>\f<pensoftWritable>". */
	public int pensoftStatus = 1;
	public int pensoftWritable = 1;
	/** isPensoftAlive: whether the pen software and the support tool run, and whether pen software is there. */
	public boolean pensoftAlive = true;
	public boolean supportToolAlive = false;
	public boolean pensoftInstalled = true;
	public String hostVersion = "2";
	public final String guid = UUID.randomUUID().toString();

	private String user;
	private String token;
	private String pendingUser;
	private String pendingToken;
	/** The operation right: 0 held by the logged-in tablet, 1 requested, 2 not held. */
	private int operation = 2;
	/** Set when the PC refused the requested right; the refused request's next poll (reqTopPtr:2) is told so. */
	private boolean refused;
	private boolean writing;
	private final List<Document> documents = new ArrayList<>();
	private final UdpReceiver udp = new UdpReceiver();
	private final ScreenServer screen = new ScreenServer();

	/** A document the PC shares: its name, id and the file sent when the app asks for it. */
	public static class Document {
		public final String name;
		public final String id = UUID.randomUUID().toString();
		public final File file;

		Document(String name, File file) {
			this.name = name;
			this.file = file;
		}
	}

	DisplayPc() {
		super("IWB PC", "jp.co.welrirel.shuriken.server", "Display PC");
		location = "Room 1";
	}

	/** The PC's stand-in, created on first use. */
	public static DisplayPc get() {
		return StandInNet.pc();
	}

	public UdpReceiver udp() {
		return udp;
	}

	public ScreenServer screen() {
		return screen;
	}

	/** The user logged in, or null. */
	public synchronized String user() {
		return user;
	}

	/** Whether a handwriting session (startWriting .. endWriting) is open. */
	public synchronized boolean writing() {
		return writing;
	}

	void close() {
		udp.close();
		screen.close();
	}

	@Override
	synchronized String answer(String fromApp, String type, String text) {
		int colon = text.indexOf(':');
		String command = colon < 0 ? text : text.substring(0, colon);
		String[] args = colon < 0 ? new String[0] : text.substring(colon + 1).split("\f", -1);
		switch (command) {
		case "login2":
		case "login":
			return login(fromApp, command.equals("login2"), args);
		case "cancelLogin":
			pendingUser = null;
			return "OK";
		default:
			break;
		}
		if (user == null) {
			return "errNotLogin";
		}
		switch (command) {
		case "logout":
			user = null;
			operation = 2;
			return "OK";
		case "isAllowCapture":
			return refuseCapture ? "errRefused" : "OK";
		case "reqTopPtr":
			return requestOperation(args[0]);
		case "reqPensoftStatus":
			return "OK:" + pensoftStatus + "\f" + pensoftWritable;
		case "isPensoftAlive":
			if (!pensoftInstalled) {
				return "errNotInstall";
			}
			return "OK:" + (pensoftAlive ? 1 : 0) + "\f" + (supportToolAlive ? 1 : 0);
		case "reqExecPensoft":
			if (!pensoftInstalled) {
				return "errNotInstall";
			}
			pensoftAlive = true;
			pensoftStatus = 1;
			return "OK";
		case "startWriting":
			writing = true;
			return "OK:" + ScreenServer.WIDTH + "\f" + ScreenServer.HEIGHT;
		case "handWrite":
			return "OK:" + count(text, "<Object ");
		case "endWriting":
			writing = false;
			return "OK";
		case "reqDocInfo":
			new Thread(() -> notifyDocInfo(docInfo()), "standin-docinfo").start();
			return "OK";
		case "reqDocument":
			Document document = document(args[0]);
			if (document == null) {
				return "errOther";
			}
			// under way from its request: prepared for transferMillis, then sent
			startSend(document.id);
			new Thread(() -> {
				sleep(transferMillis);
				pushDocument(document.file, document.id);
			}, "standin-document").start();
			return "OK";
		case "cancelDocument":
			return cancelSend(args[0]) ? "OK" : "errOther";
		default:
			return type != null && type.contains("x-shuriken-type=") ? "OK" : "errOther";
		}
	}

	private String login(String fromApp, boolean hashed, String[] args) {
		if (args.length < 4 || args[3].isEmpty()) {
			return "errNoName";
		}
		if (password != null && !password.isEmpty() && !passwordMatches(fromApp, hashed, args[2])) {
			return "errPasswd";
		}
		String requestToken = args.length > 5 ? args[5] : "";
		if (approvalPending) {
			pendingUser = args[3];
			pendingToken = requestToken;
			user = null;
			return "Pending";
		}
		user = args[3];
		token = requestToken;
		return loginReply();
	}

	private String loginReply() {
		return "OK:" + udp.port() + "\f" + screen.port() + "\f" + guid + "\f" + hostVersion;
	}

	// login2 sends a 6-digit hex salt then MD5(appHandle + password + salt) in hex.
	private boolean passwordMatches(String fromApp, boolean hashed, String sent) {
		if (!hashed) {
			return password.equals(sent);
		}
		if (sent.length() < 6) {
			return false;
		}
		String salt = sent.substring(0, 6);
		try {
			StringBuilder b = new StringBuilder(salt);
			for (byte x : MessageDigest.getInstance("MD5").digest((fromApp + password + salt).getBytes())) {
				b.append(String.format("%02X", x));
			}
			return b.toString().equals(sent);
		} catch (Exception e) {
			return false;
		}
	}

	// reqTopPtr:0 gives the right back; reqTopPtr:1 and 2 ask for it, granted at once or, with askBeforeGranting,
	// pending until the PC grants or refuses it. A refusal answers only the refused request's poll.
	private String requestOperation(String mode) {
		if (refused && mode.equals("2")) {
			refused = false;
			return "errRefused:2";
		}
		refused = false;
		if (mode.equals("0")) {
			operation = 2;
			return "OK:0";
		}
		if (operation == 2) {
			operation = askBeforeGranting ? 1 : 0;
		}
		return operation == 0 ? "OK:0" : "Pending:1";
	}

	private static int count(String text, String part) {
		int n = 0;
		for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
			n++;
		}
		return n;
	}

	private synchronized Document document(String id) {
		for (Document d : documents) {
			if (d.id.equals(id)) {
				return d;
			}
		}
		return null;
	}

	/** Shares a document; the app sees it in the next notifyDocInfo and can ask for it by its id. */
	public synchronized Document addDocument(File file) {
		Document d = new Document(file.getName(), file);
		documents.add(d);
		return d;
	}

	/** The document list as notifyDocInfo carries it: "<name>\f<id>\f<received>;" for each. */
	public synchronized String docInfo() {
		StringBuilder b = new StringBuilder();
		for (Document d : documents) {
			b.append(d.name).append('\f').append(d.id).append("\f0;");
		}
		return b.toString();
	}

	/** Sends one protocol command to the app as the PC's application; returns the app's reply. */
	public String push(String command) {
		return push(PROTOCOL, command);
	}

	public String notifyTopPtr(int state) {
		return changeOperation(state, false);
	}

	/** The PC's operator grants (notifyTopPtr:1) or refuses (notifyTopPtr:2) the requested operation right. */
	public String grantOperation(boolean granted) {
		return changeOperation(granted ? 1 : 2, !granted);
	}

	private String changeOperation(int state, boolean refusal) {
		synchronized (this) {
			refused = refusal && operation == 1;
			operation = state == 1 ? 0 : 2;
		}
		return push("notifyTopPtr:" + state);
	}

	public String notifyRemoteSetting(int setting) {
		synchronized (this) {
			refused = false;
		}
		return push("notifyRemoteSetting:" + setting);
	}

	public String completeWriting(String data) {
		return push("completeWriting:" + data);
	}

	public String notifyDocInfo(String info) {
		return push("notifyDocInfo:" + info);
	}

	/** The PC logs the tablet out (notifyStatus:0 with the login's token). */
	public String logoutByHost() {
		String t;
		synchronized (this) {
			t = token;
			user = null;
			operation = 2;
		}
		return push("notifyStatus:0:0\f" + t);
	}

	/** The PC's operator decides on the pending login: OK with the login reply, or errRefused. */
	public String approveLogin(boolean approved) {
		String reply;
		synchronized (this) {
			approvalPending = false;
			reply = approved ? loginReply() : "errRefused:" + pendingToken;
			if (approved) {
				user = pendingUser;
				token = pendingToken;
			}
			pendingUser = null;
		}
		return push(reply);
	}

	/** Sends a document file with its marker "x-shuriken-document=<id>,<page>"; returns where the app saved it. */
	public String pushDocument(File file, String documentId) {
		return sendFile(file, "Content-type:application/pdf;x-shuriken-document=" + documentId + ",1", documentId);
	}

	/** Sends a plain file from the logged-in PC; returns where the app saved it. */
	public String pushFile(File file, String mime) {
		return sendFile(file, "Content-type:" + mime, file.getName());
	}
}
