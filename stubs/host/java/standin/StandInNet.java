/*
 * Stand-in for the CPCP network behind the native library: the table of the library's structs (pointer ->
 * fields), this tablet's registered device and applications, and the stand-in devices it reaches (a display PC
 * and a peer tablet, both in this JVM). install() does the host's part of starting the in-process CpcpService
 * (Robolectric does not create services on startService/bindService).
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import com.welrirel.cpcp.service.CpcpService;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public final class StandInNet {
	/** The CPCP port of every stand-in device (the library's CPCP_DISCOVERY_PORT_NUMBER). */
	static final int PORT = 8085;
	/** File status values (CpcpFileStatus_e). */
	static final int FILE_COMPLETED = 0, FILE_FAILURE = 1, FILE_IN_PROGRESS = 2, FILE_CANCELLED = 4;

	private static final Map<Long, Object> table = new ConcurrentHashMap<>();
	private static final AtomicLong nextPointer = new AtomicLong(1);
	static volatile String deviceHandle;
	static final List<String> apps = new ArrayList<>();
	private static final Map<String, Map<String, Object>> transfers = new ConcurrentHashMap<>();
	private static DisplayPc pc;
	private static PeerTablet tablet;
	private static ServiceController<CpcpService> service;
	private static long installedAt;

	private StandInNet() {
	}

	/**
	 * Creates the app's CpcpService and lets bindService hand out its binder, as Android would. A service
	 * left by an earlier test is stopped first (reset()).
	 */
	public static synchronized void install(Context context) {
		reset();
		Application app = (Application) context.getApplicationContext();
		Intent intent = new Intent("com.welrirel.cpcp.service.ICpcpService").setPackage(app.getPackageName());
		service = Robolectric.buildService(CpcpService.class, intent).create();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, CpcpService.class), service.get().onBind(intent));
		installedAt = System.currentTimeMillis();
		// the service's network thread reports the network in a moment
		StandInDevice.sleep(300);
	}

	/**
	 * Stops the service (its applications get the shutdown event) and forgets every registration, device and
	 * struct: the state a new process would start with.
	 */
	public static synchronized void reset() {
		if (service != null) {
			// the service's network thread looks every 500 ms whether the device is registered, and holds the
			// service's network lock until it has registered the channels
			StandInDevice.sleep(installedAt + 1000 - System.currentTimeMillis());
			try {
				service.destroy();
			} catch (IllegalArgumentException e) {
				// an earlier test's application, whose receivers Robolectric has already dropped
			}
			service = null;
			// the app's CPCP handler thread takes the shutdown event
			StandInDevice.sleep(300);
		}
		if (pc != null) {
			pc.close();
		}
		pc = null;
		tablet = null;
		deviceHandle = null;
		synchronized (apps) {
			apps.clear();
		}
		transfers.clear();
		table.clear();
	}

	/** The stand-in display PC (created on first use). */
	public static synchronized DisplayPc pc() {
		if (pc == null) {
			pc = new DisplayPc();
		}
		return pc;
	}

	/** The stand-in peer tablet (created on first use). */
	public static synchronized PeerTablet tablet() {
		if (tablet == null) {
			tablet = new PeerTablet();
		}
		return tablet;
	}

	static List<StandInDevice> devices() {
		List<StandInDevice> list = new ArrayList<>();
		list.add(pc());
		list.add(tablet());
		return list;
	}

	/** The device that has this device or application handle. */
	static StandInDevice owner(String handle) {
		for (StandInDevice d : devices()) {
			if (d.deviceHandle.equals(handle) || d.appHandle.equals(handle)) {
				return d;
			}
		}
		return null;
	}

	/** The device at the host of an http://host:port address. */
	static StandInDevice deviceAt(String url) {
		String host = URI.create(url).getHost();
		for (StandInDevice d : devices()) {
			if (d.address.equals(host)) {
				return d;
			}
		}
		return null;
	}

	static boolean isApp(String handle) {
		synchronized (apps) {
			return apps.contains(handle);
		}
	}

	/** The handle of this tablet's first registered application, which the devices talk to. */
	static String app() {
		synchronized (apps) {
			return apps.isEmpty() ? null : apps.get(0);
		}
	}

	/** Registers this device (no appName) or one of its applications; returns a Cpcp_InitResults_t. */
	static long register(Map<String, Object> init, String token) {
		String handle = token != null ? token : UUID.randomUUID().toString();
		if (init.get("appName") == null) {
			deviceHandle = handle;
		} else {
			synchronized (apps) {
				apps.add(handle);
			}
			devices();
		}
		Map<String, Object> results = new HashMap<>();
		results.put("handle", handle);
		results.put("channelIdentifier", UUID.randomUUID().toString());
		return alloc(results);
	}

	static void unregister(String handle) {
		synchronized (apps) {
			apps.remove(handle);
		}
		if (handle.equals(deviceHandle)) {
			deviceHandle = null;
		}
	}

	/** Starts a search: one FoundDevice per matching device, then the end mark. */
	static String findDevices(String app, String url, String type) {
		String search = UUID.randomUUID().toString();
		new Thread(() -> {
			for (StandInDevice d : devices()) {
				if ((type == null || type.equals(d.deviceType)) && (url == null || d == deviceAt(url))) {
					StandInDevice.call(() -> CpcpService.FoundDevice(app, d.deviceType, 1, d.deviceHandle, d.url(), 0));
				}
			}
			// the search ends after a short listening window (the library waits for late answers)
			StandInDevice.sleep(1000);
			StandInDevice.call(() -> CpcpService.FoundDevice(app, null, 0, null, null, 0));
		}, "standin-discovery").start();
		return search;
	}

	static void addTransfer(Map<String, Object> status) {
		transfers.put((String) status.get("identifier"), status);
	}

	/** Marks a running transfer cancelled; returns its status or null when unknown. */
	static Map<String, Object> cancel(String identifier) {
		Map<String, Object> status = transfers.get(identifier);
		if (status != null) {
			status.put("status", FILE_CANCELLED);
		}
		return status;
	}

	static long alloc(Object fields) {
		long p = nextPointer.getAndIncrement();
		table.put(p, fields);
		return p;
	}

	static Object object(long p) {
		return table.get(p);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> fields(long p) {
		return (Map<String, Object>) table.get(p);
	}

	static void put(long p, String field, Object value) {
		fields(p).put(field, value);
	}

	static String str(long p, String field) {
		Map<String, Object> f = fields(p);
		return f == null ? null : (String) f.get(field);
	}

	static long num(long p, String field) {
		Map<String, Object> f = fields(p);
		Object v = f == null ? null : f.get(field);
		return v == null ? 0 : ((Number) v).longValue();
	}
}
