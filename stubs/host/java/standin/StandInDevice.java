/*
 * Stand-in: the common part of a CPCP device on the stand-in network (one device, one application on it):
 * its handles and metadata, the commands and files it received, and pushes of messages and files to the app
 * through the callbacks of the app's CpcpService, made from a thread of their own as a network would.
 */
package standin;

import com.welrirel.cpcp.service.CpcpService;
import com.welrirel.cpcp.service.CpcpService$Cpcp_ApplicationMetadata_t;
import com.welrirel.cpcp.service.CpcpService$Cpcp_ResponseData_t;
import com.welrirel.cpcp.service.CpcpService$Cpcp_SaveFileInfo_t;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public abstract class StandInDevice {
	public static final String PROTOCOL = "Content-type: application/x-shuriken-device-protocol";

	public final String deviceHandle = UUID.randomUUID().toString();
	public final String appHandle = UUID.randomUUID().toString();
	public final String deviceType;
	public final String appType;
	public final String address = System.getProperty("standin.address", "127.0.0.1");
	/** Shown by the app: the application's custom name, location and metadata, the device's name. */
	public String name;
	public String location = "";
	public String customMetadata = "";
	/** How long a file transfer takes (ms), so that it can be cancelled while it runs. */
	public long transferMillis = 100;

	private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	private final List<File> files = Collections.synchronizedList(new ArrayList<File>());
	private final List<String> fileTypes = Collections.synchronizedList(new ArrayList<String>());
	/** Files being sent to the app, by the key the app cancels them with: whether cancelled. */
	private final Map<String, Boolean> sending = new HashMap<>();
	private final File inbox;

	StandInDevice(String deviceType, String appType, String name) {
		this.deviceType = deviceType;
		this.appType = appType;
		this.name = name;
		try {
			inbox = Files.createTempDirectory("standin-" + appType).toFile();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Answers one command text sent with SendData. */
	abstract String answer(String fromApp, String type, String text);

	public String deviceHandle() {
		return deviceHandle;
	}

	public String appHandle() {
		return appHandle;
	}

	public String address() {
		return address;
	}

	/** Every command text the device received, in order. */
	public List<String> received() {
		synchronized (received) {
			return new ArrayList<>(received);
		}
	}

	public String lastCommand() {
		synchronized (received) {
			return received.isEmpty() ? null : received.get(received.size() - 1);
		}
	}

	/** The folder keeping the files the app sent. */
	public File inbox() {
		return inbox;
	}

	public List<File> receivedFiles() {
		synchronized (files) {
			return new ArrayList<>(files);
		}
	}

	/** The message types of the received files, in the same order. */
	public List<String> receivedTypes() {
		synchronized (fileTypes) {
			return new ArrayList<>(fileTypes);
		}
	}

	String url() {
		return "http://" + address + ":" + StandInNet.PORT;
	}

	String receive(String fromApp, String type, String text) {
		received.add(text);
		return answer(fromApp, type, text);
	}

	/** Takes a file the app sends in one step: copied and completed unless cancelled meanwhile, then its end reported. */
	String receiveFile(String fromApp, String type, String path, long sizeKB) {
		String id = UUID.randomUUID().toString();
		Map<String, Object> status = new HashMap<>();
		status.put("identifier", id);
		status.put("filename", path);
		status.put("filesize", sizeKB);
		status.put("kBytesTransferred", 0L);
		status.put("status", StandInNet.FILE_IN_PROGRESS);
		StandInNet.addTransfer(status);
		new Thread(() -> {
			sleep(transferMillis);
			if ((int) status.get("status") == StandInNet.FILE_IN_PROGRESS) {
				File source = new File(path);
				File target = new File(inbox, source.getName());
				try {
					Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
					fileTypes.add(type);
					files.add(target);
					status.put("kBytesTransferred", sizeKB);
					status.put("status", StandInNet.FILE_COMPLETED);
				} catch (IOException e) {
					status.put("status", StandInNet.FILE_FAILURE);
				}
			}
			report(fromApp, status);
		}, "standin-transfer").start();
		return id;
	}

	private static void report(String app, Map<String, Object> s) {
		call(() -> CpcpService.SendFileAsyncStatus(app, (String) s.get("identifier"), (String) s.get("filename"),
				(long) s.get("filesize"), (long) s.get("kBytesTransferred"), (int) s.get("status"), 0));
	}

	/** Sends a message to the app; returns its reply text, or null when it gives none. */
	public String push(String type, String text) {
		CpcpService$Cpcp_ResponseData_t r = call(() -> CpcpService.ReceiveData(StandInNet.app(), appHandle, type, text.getBytes()));
		return r == null || r.responseBuffer == null ? null : new String(r.responseBuffer);
	}

	/** Asks the app for the metadata it shows to other devices (its user's name, "Avatar=N;"). */
	public CpcpService$Cpcp_ApplicationMetadata_t appMetadata() {
		return call(() -> CpcpService.RetrieveApplicationMetadata(StandInNet.app()));
	}

	/**
	 * Sends a file to the app: the app says where to save it; after transferMillis, unless cancelled under the key
	 * meanwhile (from startSend on), the file is copied there; its end (named by the saved path) is reported.
	 * Returns the path the app chose, or null when it refused the file.
	 */
	public String sendFile(File file, String type, String key) {
		String id = UUID.randomUUID().toString();
		long sizeKB = file.length() / 1024;
		String app = StandInNet.app();
		CpcpService$Cpcp_SaveFileInfo_t save = call(() -> CpcpService.ReceiveFile(app, appHandle, type, id, file.getName(), sizeKB));
		synchronized (sending) {
			if (save == null || save.save == 0 || save.absolutePath == null) {
				sending.remove(key);
				return null;
			}
			sending.putIfAbsent(key, false);
		}
		sleep(transferMillis);
		boolean cancelled;
		synchronized (sending) {
			cancelled = sending.remove(key);
		}
		int status = cancelled ? StandInNet.FILE_CANCELLED : StandInNet.FILE_COMPLETED;
		try {
			if (!cancelled) {
				Files.copy(file.toPath(), new File(save.absolutePath).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			status = StandInNet.FILE_FAILURE;
		}
		int done = status;
		call(() -> CpcpService.ReceiveFileStatus(app, id, save.absolutePath, sizeKB, sizeKB, done, 0));
		return save.absolutePath;
	}

	/** Marks the file to be sent under this key as under way, so that it can be cancelled before it is sent. */
	void startSend(String key) {
		synchronized (sending) {
			sending.put(key, false);
		}
	}

	/** Cancels the file being sent under this key; false when none is under way. */
	boolean cancelSend(String key) {
		synchronized (sending) {
			return sending.replace(key, true) != null;
		}
	}

	Map<String, Object> deviceDescription() {
		Map<String, Object> d = new HashMap<>();
		d.put("handle", deviceHandle);
		d.put("types", deviceType);
		d.put("metadataVersion", 1);
		return d;
	}

	/** This device's applications whose type matches (all when type is null). */
	List<Map<String, Object>> applications(String type) {
		List<Map<String, Object>> list = new ArrayList<>();
		if (type == null || type.equals(appType)) {
			Map<String, Object> a = new HashMap<>();
			a.put("name", name);
			a.put("types", appType);
			a.put("version", "1.0");
			a.put("handle", appHandle);
			list.add(a);
		}
		return list;
	}

	Map<String, Object> applicationMetadata() {
		Map<String, Object> m = applications(null).get(0);
		m.put("customDeviceName", name);
		m.put("customLocation", location);
		m.put("customMetadata", customMetadata);
		return m;
	}

	Map<String, Object> deviceMetadata() {
		Map<String, Object> address = new HashMap<>();
		address.put("ipV4addr", this.address);
		address.put("fqdn", "localhost");
		Map<String, Object> properties = new HashMap<>();
		properties.put("enet", StandInNet.alloc(address));
		properties.put("wifi", StandInNet.alloc(address));
		Map<String, Object> channel = new HashMap<>();
		channel.put("type", 1);
		channel.put("properties", StandInNet.alloc(properties));
		Map<String, Object> model = new HashMap<>();
		model.put("modelName", deviceType);
		Map<String, Object> m = new HashMap<>(deviceDescription());
		m.put("name", name);
		m.put("location", location);
		m.put("cpcpVersion", "1.2.76");
		m.put("deviceModel", StandInNet.alloc(model));
		m.put("commChannel", StandInNet.alloc(channel));
		return m;
	}

	interface Upcall<T> {
		T run() throws Exception;
	}

	/** Runs a callback of the app's CpcpService on a thread of its own and waits for it. */
	static <T> T call(Upcall<T> upcall) {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		Thread t = new Thread(() -> {
			try {
				result.set(upcall.run());
			} catch (Exception e) {
				error.set(e);
			}
		}, "standin-upcall");
		t.start();
		try {
			t.join(10000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (error.get() != null) {
			throw new IllegalStateException(error.get());
		}
		return result.get();
	}

	static void sleep(long ms) {
		if (ms <= 0) {
			return;
		}
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
