/*
 * Stand-in for another tablet running the app: device type "Tablet", application
 * "jp.co.welrirel.shuriken.client", metadata "Avatar=N;". It accepts quick sends (QuickSend) and their
 * cancelling (quickCancel), keeps the files sent to it, and can start a quick send of its own to the app.
 */
package standin;

import java.io.File;
import java.net.URLConnection;

public class PeerTablet extends StandInDevice {
	/** When set, QuickSend is refused. */
	public boolean refuseQuickSend = false;

	PeerTablet() {
		super("Tablet", "jp.co.welrirel.shuriken.client", "Peer");
		setAvatar(3);
	}

	/** The peer tablet's stand-in, created on first use. */
	public static PeerTablet get() {
		return StandInNet.tablet();
	}

	public void setAvatar(int avatar) {
		customMetadata = "Avatar=" + avatar + ";";
	}

	@Override
	String answer(String fromApp, String type, String text) {
		if (text.equals("QuickSend")) {
			return refuseQuickSend ? "errRefused" : "OK";
		}
		return text.startsWith("quickCancel:") && cancelSend(text.substring(12)) ? "OK" : "errOther";
	}

	/** As the receiver of the app's quick send, cancels that file (the app then cancels its transfer). */
	public String quickCancel(String fileName) {
		return push("content-type:application/x-shuriken-device-protocol", "quickcancel:" + fileName);
	}

	/**
	 * Quick-sends a file to the app: "quicksend", then the file marked x-shuriken-action=quick. Returns
	 * where the app saved it, or null when the app refused.
	 */
	public String quickSend(File file) {
		if (!"OK".equals(push("content-type:application/x-shuriken-device-protocol", "quicksend"))) {
			return null;
		}
		String mime = URLConnection.guessContentTypeFromName(file.getName());
		return sendFile(file, "Content-type:" + (mime != null ? mime : "application/octet-stream") + "; x-shuriken-action=quick", file.getName());
	}
}
