/*
 * Wraps a Cpcp session as a process-wide singleton that logs in to one remote device and exchanges
 * text commands with it. Outgoing commands go through sendCommand as synchronous SendData calls,
 * and their reply strings are parsed by prefix ("OK", "Pending", "errRefused" and so on);
 * checkResponse turns non-OK replies into exceptions. Incoming traffic arrives through the
 * ApplicationCallbacks methods. ReceiveData dispatches protocol messages to the registered
 * listeners, while ReceiveFile and ReceiveFileStatus route file transfers by content type through
 * the fileTargets map. init must build the instance first, and login or selectDevice must set the
 * device and application handles before most commands are sent.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.welrirel.cpcp.Cpcp;
import com.welrirel.cpcp.Cpcp.ApplicationDescription;
import com.welrirel.cpcp.Cpcp.ApplicationMetadata;
import com.welrirel.cpcp.Cpcp.CpcpError;
import com.welrirel.cpcp.Cpcp.DataStatusInfo;
import com.welrirel.cpcp.Cpcp.DeviceDescription;
import com.welrirel.cpcp.Cpcp.DeviceMetadata;
import com.welrirel.cpcp.Cpcp.FileDescription;
import com.welrirel.cpcp.Cpcp.FileStatusInfo;
import com.welrirel.cpcp.Cpcp.ProvidedApplicationMetadata;
import com.welrirel.cpcp.CpcpException;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import lombok.SneakyThrows;

/**
 * The constructor is private, so the only instance is the one init stores in the static instance
 * field; the Cpcp session also calls back into that same object.
 */
public class CpcpClient implements Cpcp.ApplicationCallbacks {
	/**
	 * When non-empty, init passes this as the handle name of the ApplicationDescription; when
	 * empty, init passes null instead.
	 */
	static String customHandle = ""; // CPCP Config（任意）

	/**
	 * getInstance returns the instance only while this is true, and shutdown does nothing unless
	 * it is true.
	 */
	static boolean initialized = false;
	/**
	 * init sets this first and nothing in this class clears it, so the body of init runs at most
	 * once, even when construction fails.
	 */
	static boolean starting = false;
	static CpcpClient instance;
	/**
	 * Only setEnabled and isEnabled touch this flag in this class.
	 */
	private static boolean active = true;
	private static HandlerThread handlerThread;
	/**
	 * Built once by startHandlerThread on its own looper and handed to the Cpcp constructor.
	 */
	private static Handler handler;
	/**
	 * Millisecond timestamp set by updateRequestTime, and 0 until then. It is sent in login2 and
	 * cancelLogin, and later compared as a decimal string with the token in notifyStatus and
	 * errRefused messages so that messages belonging to another request are ignored.
	 */
	private static long requestToken;

	Cpcp cpcp = null;

	private String deviceHandle;
	/**
	 * login resets this to "" and sets it to the device only on a Pending reply; a successful
	 * login or selectDevice sets it to null. isOwnDevice accepts it as a valid source, and
	 * ReceiveData's reply path runs only while it is non-empty.
	 */
	private String pendingHandle = ""; // 未承認状態のデバイスに対応するためのハンドル（承認待ち時に一時退避してる

	private String applicationHandle;
	private String userName = "UserName";
	private int avatarId = 1;
	private Cpcp.DeviceMetadata deviceMetadata;
	/**
	 * Gates requestTopPtr, requestTopPtrStatus and the notifyStatus handling; login and
	 * selectDevice set it, and logout clears it.
	 */
	private boolean loggedIn = false;

	private TransferCallback deviceFoundListener;
	private Tag statusListener;
	private ShurikenMarker2 topPtrListener;
	private ScreenCallback2 remoteSettingListener;
	ScreenCallback connectionListener;

	private FileStatusListener sendFileListener;
	private FileSaveListener receiveFileListener, quickFileReceiver;
	private static FileSaveListener documentReceiver;
	private MarkerInterface writeCompleteListener;
	private ProtocolMarker quickCancelListener;
	private ShurikenListener quickSendListener;
	private PathFilter responseChecker;

	/**
	 * Maps a file identifier to the ReceiveFileKind that saved it, so that ReceiveFileStatus can
	 * send progress to the same receiver. Entries are added on the first ReceiveFile for an
	 * identifier and removed once a status other than in-progress arrives.
	 */
	private HashMap fileTargets = new HashMap();

	/**
	 * Shared with the DocumentReceiver built in init and exposed through getStatusCache.
	 */
	static DocumentManager statusCache = new DocumentManager();

	public static void setEnabled(boolean boolean1) {
		active = boolean1;
	}

	@SneakyThrows
	private void checkResponse(String string) {
		Log.d("SHURIKEN", "[CPCPHandler#checkResponse] " + string);
		if (!string.startsWith("OK"))
			throw new CommaListException(string);
	}

	private CpcpClient() {
		super();
	}

	/**
	 * Returns true when the source matches either the logged-in device or the device waiting for
	 * approval; a null field simply does not match.
	 */
	private boolean isOwnDevice(String string) {
		boolean isThis;
		isThis = deviceHandle != null ? deviceHandle.equals(string) : false;
		isThis = isThis != false ? isThis : (pendingHandle != null ? pendingHandle.equals(string) : false);
		return isThis;
	}

	@Override
	public final byte[] ReceiveData(String source, String contentType, byte[] data) {
		String message = new String(data);
		// The prefix match ignores case. The device lookup runs on a new thread so that "OK" is
		// returned at once; without a QuickSend listener the sender gets "errRefused".
		if (message.toLowerCase(Locale.ENGLISH).startsWith("quicksend") == true) {
			if (quickSendListener != null) {
				QuickReceiveCallback callback = (QuickReceiveCallback) quickSendListener;
				new Thread(new DeviceLookupRunnable(callback, source)).start();
				return "OK".getBytes();
			}
			else
				return "errRefused".getBytes();
		}
		if (message.toLowerCase(Locale.ENGLISH).startsWith("quickcancel") == true) {
			if (quickCancelListener != null) {
				// Keeps the text after the first colon, so "quickCancel:a/b.pdf" becomes
				// "a/b.pdf"; with no colon, indexOf gives -1 and the whole message is kept.
				message = message.substring(message.indexOf(":") + 1);
				QuickFileSendCallback callback = (QuickFileSendCallback) quickCancelListener;
				Log.d("SHURIKEN", "Receive QuickSend cancel command form " + source + ". file=" + message);
				if (callback.activity.deviceEntries != null) {
					new Thread(new CancelSendFileRunnable(callback, source, message)).start();
				}
			}
			// "OK" is returned even when no cancel listener or no device entries exist, so the
			// sender is not told whether anything was cancelled.
			return "OK".getBytes();
		}

		if (this.isOwnDevice(source) == false) {
			return null;
		}

		if (contentType.startsWith("Content-type: application/x-shuriken-device-protocol") == false) {
			return null;
		}

		if (message.equalsIgnoreCase("isalive") == true) {
			return "OK".getBytes();
		}
		else if (message.equalsIgnoreCase("notifyTopPtr:0") == true) {
			if (topPtrListener != null) {
				GcForwarder forwarder = (GcForwarder) topPtrListener;
				ScreenMenuManager controller = forwarder.owner;
				MenuFragment fragment = controller.owner;
				fragment.operationState = ControlState.UNCONTROLABLE;
				controller.refresh(fragment.uiHandler);
				if (!((ShurikenActivity) forwarder.owner.owner.getActivity()).isInBackground()) {
					forwarder.owner.owner.uiHandler.post(new StatusRefreshRunnable(forwarder.owner.owner.pointerController));
					String mode = ShurikenActivity.currentLayer;
					if ("pensoft".equals(mode) || "hand".equals(mode)) {
						forwarder.owner.owner.uiHandler.post(new ScreenRefreshTask(forwarder));
					}
				}
			}
			return "OK".getBytes();
		}
		else if (message.equalsIgnoreCase("notifyTopPtr:1") == true) {
			if (topPtrListener != null) {
				GcForwarder forwarder = (GcForwarder) topPtrListener;
				ScreenMenuManager controller = forwarder.owner;
				MenuFragment fragment = controller.owner;
				fragment.operationState = ControlState.CONTROLABLE;
				controller.refresh(fragment.uiHandler);
				forwarder.owner.owner.uiHandler.post(new StatusRefreshRunnable(forwarder.owner.owner.pointerController));
			}
			return "OK".getBytes();
		}
		else if (message.equalsIgnoreCase("notifyTopPtr:2") == true) {
			if (topPtrListener != null) {
				GcForwarder forwarder = (GcForwarder) topPtrListener;
				ScreenMenuManager controller = forwarder.owner;
				MenuFragment fragment = controller.owner;
				fragment.operationState = ControlState.UNCONTROLABLE;
				controller.refresh(fragment.uiHandler);
				forwarder.owner.owner.uiHandler.post(new StatusRefreshRunnable(forwarder.owner.owner.pointerController));
				forwarder.owner.owner.uiHandler.post(new OperationFailureRunnable(forwarder));
			}
			return "OK".getBytes();
		}
		else if (message.startsWith("notifyStatus:0") == true) {
			// The payload after the first colon is split on form feeds, and its second field is
			// the request token. With requestToken 12345, "notifyStatus:0\f12345" and a bare
			// "notifyStatus:0" are both acted on, while "notifyStatus:0\f999" is ignored.
			String status = message.substring(message.indexOf(':') + 1);
			String[] dataArray = status.split("\f");
			String token = new StringBuilder().append("").append(CpcpClient.requestToken).toString();
			String received = null;
			if (dataArray.length >= 2) {
				received = dataArray[1];
			}
			if (received == null || token.equals(received) == true) {
				if (statusListener != null && loggedIn == true) {
					ShurikenActivityCallback listener = (ShurikenActivityCallback) statusListener;
					// Clears the activity's own loggedIn flag, not this class's, and schedules a
					// refresh.
					listener.activity.refreshLater();
					listener.activity.loggedIn = false;
				}
			}
			return "OK".getBytes();
		}
		else if (message.startsWith("completeWriting:")) {
			Log.d("SHURIKEN", "[CPCPHandler#completeWriting] " + message);
			if (writeCompleteListener != null) {
				ActivityHolder holder = (ActivityHolder) writeCompleteListener;
				// substring(16) drops exactly the 16-character prefix "completeWriting:", leaving
				// the XML payload.
				holder.owner.xmlData = message.substring(16);
				holder.owner.uiHandler.post(new RefreshRunnable2(holder));
				if (holder.owner.needsUpdate()) {
					holder.owner.uiHandler.post(new RefreshRunnable3(holder));
				}
			}
			return "OK".getBytes();
		}
		else if (message.startsWith("notifyRemoteSetting:")) {
			if (remoteSettingListener != null) {
				// The value after the colon must be an integer, since a non-numeric value makes
				// Integer.valueOf throw before any state changes. 0 means controllable and 3 means
				// disabled; any other value triggers a synchronous reqTopPtr query whose first
				// field picks the state.
				int remoteSetup = Integer.valueOf(extractValue(message));
				ForwardingListener forwarder = (ForwardingListener) remoteSettingListener;
				if (remoteSetup == 0) {
					forwarder.owner.owner.operationState = ControlState.CONTROLABLE;
				}
				else if (remoteSetup == 3) {
					forwarder.owner.owner.operationState = ControlState.DISABLE;
				}
				else {
					try {
						ScreenPoint holder = getInstance().requestTopPtr(true);
						if (holder.startX == 0) {
							forwarder.owner.owner.operationState = ControlState.CONTROLABLE;
						}
						else if (holder.startX == 1) {
							forwarder.owner.owner.operationState = ControlState.REQUEST;
						}
						else {
							forwarder.owner.owner.operationState = ControlState.UNCONTROLABLE;
						}
					}
					catch (Exception e) {
						// If the query fails, the login flow starts with a REMOCON_OP error and
						// control stays disabled.
						forwarder.owner.owner.startLoginFlow(new OperationException(OperationType.REMOCON_OP, e));
						Log.d("SHURIKEN", "ScreenFragment#changeOperation:" + e.getMessage());
						forwarder.owner.owner.operationState = ControlState.DISABLE;
					}
				}
				ScreenMenuManager controller = forwarder.owner;
				controller.refresh(controller.owner.uiHandler);
			}
			return "OK".getBytes();

		}
		else if (message.startsWith("notifyDocInfo:") == true) {
			// The document info is handled on a named background thread. This branch does not
			// return, so the message falls through to the pending-reply check and normally ends
			// with null.
			String docInfo = message.substring(message.indexOf(':') + 1);
			Thread thread = new Thread(new StatusRunnable(this, docInfo));
			thread.setName("notifyDocInfo");
			thread.start();
		}

		// Answers a device that was left pending by login. "OK..." messages go straight to the
		// response checker. "errRefused" goes to it only if its session part is empty or equals
		// the token; a bare "errRefused" has no colon, so its session is the whole word and it is
		// rejected. A checker result of true sends "OK"; anything else sends "errOther".
		if (pendingHandle != null && pendingHandle.isEmpty() == false && pendingHandle.equals(source) == true && responseChecker != null) {
			boolean result = false;

			if (message.startsWith("OK") == true) {
				result = responseChecker.accept(message);
			}
			else if (message.startsWith("errRefused") == true) {
				String session = message.substring(message.indexOf(":") + 1);
				String string1b = new StringBuilder().append("").append(requestToken).toString();
				if (session.isEmpty() == true || string1b.equals(session) == true) {
					result = responseChecker.accept(message);
				}
			}
			if (result == true) {
				return "OK".getBytes();
			}
			else {
				return "errOther".getBytes();
			}
		}

		return null;
	}

	@Override
	public Cpcp.SaveFileInfo ReceiveFile(String source, String contentType, Cpcp.FileDescription fileDescription) {
		Cpcp.SaveFileInfo info = null;
		boolean isLiveShow = (contentType != null && contentType.indexOf("x-shuriken-action=quick") != -1);
		if (isLiveShow) {
			if (quickFileReceiver == null) {
				return info;
			}
			info = quickFileReceiver.saveFile(source, contentType, fileDescription);
			if (fileTargets.containsKey(fileDescription.identifier) == false) {
				fileTargets.put(fileDescription.identifier, ReceiveFileKind.QUICK_FILE);
			}

			return info;
		}

		boolean isDocument = (contentType != null && contentType.indexOf("x-shuriken-document=") != -1);
		if (isDocument) {
			if (documentReceiver == null) {
				return info;
			}
			info = documentReceiver.saveFile(source, contentType, fileDescription);
			if (fileTargets.containsKey(fileDescription.identifier) == false) {
				fileTargets.put(fileDescription.identifier, ReceiveFileKind.DOCUMENTS);
			}
			return info;
		}

		if (isOwnDevice(source) == false) {
			return null;
		}

		if (receiveFileListener != null) {
			info = receiveFileListener.saveFile(source, contentType, fileDescription);

			if (fileTargets.containsKey(fileDescription.identifier) == false) {
				fileTargets.put(fileDescription.identifier, ReceiveFileKind.RECEIVE_FILE);
			}
			return info;
		}

		return info;
	}

	/**
	 * A CpcpException is logged and null is returned in its place.
	 */
	public Cpcp.ApplicationMetadata getApplicationMetadata(String handle) {
		Cpcp.ApplicationMetadata meta = null;
		try {
			meta = cpcp.GetApplicationMetadata(handle);
		}
		catch (CpcpException e) {
			// err ignore
			Log.d("SHURIKEN", "Cannot get AppMeta : " + e.getMessage());
		}
		return meta;
	}

	/**
	 * The reply to endWriting is not checked.
	 */
	public void endWriting() {
		sendCommand(deviceHandle, applicationHandle, "endWriting");
		Log.d("SHURIKEN", "[CPCPHandler#endWriting] ");
	}

	/**
	 * Expects a reply such as "OK:3" and returns the integer after the first colon, here 3; a
	 * non-OK reply throws through checkResponse.
	 */
	public int handWrite(String urlhash) throws CommaListException {
		String ret = sendCommand(deviceHandle, applicationHandle, "handWrite:" + urlhash);
		checkResponse(ret);
		Log.d("SHURIKEN", "[CPCPHandler#handWrite] " + ret);
		return Integer.valueOf(ret.substring(ret.indexOf(":") + 1));
	}

	/**
	 * Returns the text after the first colon of an OK reply, or "" when the reply has no colon.
	 */
	public String startWriting() throws CommaListException {
		String ret = sendCommand(deviceHandle, applicationHandle, "startWriting");
		checkResponse(ret);
		Log.d("SHURIKEN", "[CPCPHandler#startWriting] " + ret);
		return extractValue(ret);
	}

	public String login(String device, String application, String user, String password, String version, int avatar) throws CpcpException {

		String ret;
		// login2 fields are separated by form feeds: two fixed "1" values, password, user,
		// version, requestToken and avatar.
		ret = sendCommand(device, application, "login2:1" + '\f' + "1" + '\f' + password + '\f' + user + '\f' + version + '\f' + CpcpClient.requestToken + '\f' + avatar);
		// Resets any earlier pending device before the new attempt.
		pendingHandle = "";
		if (!ret.startsWith("OK")) {
			// Any reply other than OK, errPasswd or Pending is retried with the shorter login
			// command, which carries only the two fixed fields, password and user. Success on that
			// path commits the handles and user.
			if (!ret.startsWith("errPasswd") && !ret.startsWith("Pending")) {
				ret = sendCommand(device, application, "login:1" + '\f' + "1" + '\f' + password + '\f' + user);
				checkResponse(ret);
				deviceHandle = device;
				applicationHandle = application;
				deviceMetadata = cpcp.GetDeviceMetadata(device);
				userName = user;
				this.loggedIn = true;
				return this.extractValue(ret);

			}
			else {
				// The device is recorded as pending before checkResponse throws, because neither
				// "Pending" nor "errPasswd" starts with "OK". The exception therefore reaches the
				// caller, while ReceiveData can still recognise the device's later approval
				// message.
				if (ret.startsWith("Pending")) {
					pendingHandle = device;
				}
				checkResponse(ret);
				deviceHandle = device;
				applicationHandle = application;
				deviceMetadata = cpcp.GetDeviceMetadata(device);
				userName = user;
				pendingHandle = null;
				loggedIn = true;
				return extractValue(ret);
			}
		}
		else {
			checkResponse(ret);
			deviceHandle = device;
			applicationHandle = application;
			deviceMetadata = cpcp.GetDeviceMetadata(device);
			userName = user;
			pendingHandle = null;
			loggedIn = true;
			return extractValue(ret);
		}
	}

	/**
	 * Reads the integer from the first "Avatar=" entry of a ';'-separated metadata string, such as
	 * the one RetrieveApplicationMetadata builds. For example, "X=1;Avatar=12;" gives 12; null,
	 * empty, missing or non-numeric input gives 0.
	 */
	public static int parseAvatar(String string) {
		String[] dataArray;
		if (string == null || string.length() == 0)
			return 0;
		dataArray = String.valueOf(string).split(";");
		int n1 = 0;
		while (n1 < dataArray.length) {
			if (dataArray[n1].startsWith("Avatar=")) {
				string = dataArray[n1].substring(dataArray[n1].indexOf("Avatar=") + 7);
				try {
					return Integer.valueOf(string);
				}
				catch (Exception exception) {
					return 0;
				}
			}
			++n1;
		}
		return 0;
	}

	/**
	 * Same scan as parseAvatar but for the 13-character "Presentation=" key, so "Presentation=2;"
	 * gives 2 and anything unparsable gives 0.
	 */
	public static int parsePresentation(String string) {
		String[] dataArray;
		if (string == null || string.length() == 0)
			return 0;
		dataArray = String.valueOf(string).split(";");
		int n1 = 0;
		while (n1 < dataArray.length) {
			if (dataArray[n1].startsWith("Presentation=")) {
				string = dataArray[n1].substring(dataArray[n1].indexOf("Presentation=") + 13);
				try {
					return Integer.valueOf(string);
				}
				catch (Exception exception) {
					return 0;
				}
			}
			++n1;
		}
		return 0;
	}

	/**
	 * "OK:abc" gives "abc", "OK:a:b" gives "a:b", and "OK" gives "".
	 */
	private String extractValue(String string) {
		int n = string.indexOf(':');
		if (n != -1)
			return string.substring(n + 1);
		return "";
	}

	public static boolean isEnabled() {
		return active;
	}

	public static void init(Context c) {
		if (initialized == false && starting == false) {
			try {
				CpcpClient.starting = true;
				// The handler thread is started only when the instance is first created.
				if (CpcpClient.instance == null) {
					CpcpClient.instance = new CpcpClient();
					startHandlerThread();
				}
				String configName = "ShurikenCLI";
				String userGroup;
				userGroup = "jp.co.welrirel.shuriken.client";
				String handleName = null;
				if (CpcpClient.customHandle.isEmpty() == false)
					handleName = CpcpClient.customHandle;

				CpcpClient.instance.cpcp = new Cpcp(new Cpcp.ApplicationDescription(configName, userGroup, "", handleName),
								      new Cpcp.CommChannel(Cpcp.CommChannelSelectionType.WIFI_CHANNELS),
								      CpcpClient.instance,
								      "Tablet",
								      c,
								      CpcpClient.handler);
				// 保存済みのユーザー名
				String username = LoginManager.getSavedUsername(c);
				// Defaults to "UserName" when no name has been saved, and an avatar of 0 in the
				// preferences falls back to 1.
				CpcpClient.instance.userName = username.isEmpty() ? "UserName" : username;
				SharedPreferences tag2 = c.getSharedPreferences("login", Context.MODE_PRIVATE);
				int avatar = tag2.getInt(PrefKey.PRESET_THUMBNAIL_ID.name(), 0);
				CpcpClient.instance.avatarId = avatar != 0 ? avatar : 1;
			}
			catch (CpcpException e) {
				// On any failure the instance is dropped, but starting stays true, so init will
				// not try again.
				CpcpClient.instance = null;
			}
			catch (Exception e) {
				CpcpClient.instance = null;
				Log.e("SHURIKEN", "[CPCPHandler#init] failed", new CpcpException(Cpcp.CpcpError.CPCP_FAILURE,
						  e.getClass() + " : " + e.getMessage()));
			}
			// This runs outside the try block, so the static document receiver is created even
			// when construction failed.
			CpcpClient.documentReceiver = new DocumentReceiver(Objects.requireNonNull(statusCache));
		}
	}

	public static CpcpClient getInstance() {
		if (CpcpClient.initialized == false)
			return null;
		return CpcpClient.instance;
	}

	private static void startHandlerThread() {
		handlerThread = new HandlerThread("CPCPHandler");
		handlerThread.start();
		handler = new ConnectHandler(handlerThread.getLooper());
	}

	public static boolean isStarting() {
		return CpcpClient.starting;
	}

	@Override
	public void FoundApplication(Cpcp.ApplicationDescription application, Cpcp.CpcpError cpcpError,
			String handle) {
	}

	/**
	 * A null device is still reported, with null types and handle and metadata version -1,
	 * together with the search handle.
	 */
	@Override
	public void FoundDevice(Cpcp.DeviceDescription device, Cpcp.CpcpError cpcpError, String handle) {
		if (deviceFoundListener != null) {
			if (device != null) {
				deviceFoundListener.onTransfer(
						device.types,
						device.metadataVersion,
						device.handle,
						handle);
			}
			else {
				deviceFoundListener.onTransfer(
						null,
						-1,
						null,
						handle);
			}
		}
	}

	@Override
	public byte[] ReceiveDataAsync(String c, String string1, String string2, byte[] bytes) {
		return null;
	}

	@Override
	public void ReceiveDataAsyncStatus(CpcpError cpcpError, DataStatusInfo dataStatusInfo) {

	}

	/**
	 * Identifiers that ReceiveFile did not record are ignored. Because the entry is removed on the
	 * first status that is not in progress, later statuses for that identifier are dropped.
	 */
	@Override
	public void ReceiveFileStatus(CpcpError cpcpError, FileStatusInfo fileStatusInfo) {
		if (fileTargets.containsKey(fileStatusInfo.info.identifier) == true) {
			ReceiveFileKind kind = (ReceiveFileKind) fileTargets.get(fileStatusInfo.info.identifier);
			if (fileStatusInfo.status != Cpcp.FileStatus.CPCP_FILE_IN_PROGRESS) {
				fileTargets.remove(fileStatusInfo.info.identifier);
			}
			if (quickFileReceiver != null && kind == ReceiveFileKind.QUICK_FILE) {
				quickFileReceiver.onFileStatus(fileStatusInfo);
			}
			else if (documentReceiver != null && kind == ReceiveFileKind.DOCUMENTS) {
				documentReceiver.onFileStatus(fileStatusInfo);
			}
			else if (receiveFileListener != null && kind == ReceiveFileKind.RECEIVE_FILE) {
				receiveFileListener.onFileStatus(fileStatusInfo);
			}
		}
	}

	@Override
	public ProvidedApplicationMetadata RetrieveApplicationMetadata() {
		ProvidedApplicationMetadata appMetadata = new ProvidedApplicationMetadata();
		appMetadata.customDeviceName = userName;
		appMetadata.customLocation = "";
		appMetadata.customMetadata = "Avatar=" + avatarId + ";";
		return appMetadata;
	}

	@Override
	public void SendDataAsyncStatus(CpcpError cpcpError, byte[] bytes, DataStatusInfo dataStatusInfo) {
	}

	@Override
	public void SendFileAsyncStatus(CpcpError cpcpError, FileStatusInfo fileStatusInfo) {
		if (sendFileListener != null) {
			sendFileListener.onFileStatus(fileStatusInfo);
		}
	}

	/**
	 * Replaces any earlier listener; results arrive through FoundDevice.
	 */
	public String findDeviceAsync(String c, String string1,
			TransferCallback saverRecievedFile, int i) {
		this.deviceFoundListener = saverRecievedFile;
		String id = cpcp.FindDeviceAsync(c, string1, i);
		return id;
	}

	/**
	 * Sends reqTopPtr:2 when the argument is true and reqTopPtr:1 otherwise. A reply
	 * "<status>:<value>[\f...]" maps OK to 0, Pending to 1 and anything else to 2, with the value
	 * cut at the first form feed. For example, "Pending:4\f9" gives (1, 4). Being logged out, or a
	 * reply with no colon after its first character, gives (2, 3).
	 */
	public ScreenPoint requestTopPtr(boolean b) {
		ScreenPoint holder;
		if (!this.loggedIn) {
			holder = new ScreenPoint(this, 2, 3);
		}
		else {
			int b2 = 1;
			if (b) {
				b2 = 2;
			}
			String ret = sendCommand(deviceHandle, applicationHandle, "reqTopPtr:" + b2);
			int n2 = ret.indexOf(":");
			if (n2 > 0) {
				String string5 = ret.substring(0, n2);
				int n3;
				if (string5.equals("OK")) {
					n3 = 0;
				}
				else if (string5.equals("Pending")) {
					n3 = 1;
				}
				else {
					n3 = 2;
				}
				String string6 = ret.substring(n2 + 1);
				int n4 = string6.indexOf("\f");
				if (n4 > 0) {
					string6 = string6.substring(0, n4);
				}
				return new ScreenPoint(this, n3, Integer.parseInt(string6));
			}
			holder = new ScreenPoint(this, 2, 3);
		}

		return holder;
	}

	public void setAvatarId(int i) {
		this.avatarId = i;
	}

	/**
	 * A null description is ignored.
	 */
	public void cancelSendFile(Cpcp.FileDescription fileDescription) throws CpcpException {
		if (fileDescription != null)
			cpcp.CancelSendFile(fileDescription);
		return;
	}

	/**
	 * Commits a connection to the given device and application without any login exchange, and
	 * clears the pending device.
	 */
	public void selectDevice(String string, String string2, String string3) throws CpcpException {
		this.deviceHandle = string;
		this.pendingHandle = null;
		this.applicationHandle = string2;
		this.deviceMetadata = cpcp.GetDeviceMetadata(string);
		this.userName = string3;
		this.loggedIn = true;
		return;
	}

	/**
	 * The type is prefixed with "Content-type:" without a space, and the reply is discarded.
	 */
	public void sendContent(String string, byte[] bytes) {
		cpcp.SendData(deviceHandle, "Content-type:" + string, bytes);
		return;
	}

	public void setReceiveFileListener(FileSaveListener fileSaver) {
		receiveFileListener = fileSaver;
	}

	public void setSendFileListener(FileStatusListener statusListener) {
		this.sendFileListener = statusListener;
	}

	public void setWriteCompleteListener(MarkerInterface listener) {
		this.writeCompleteListener = listener;
	}

	public void setConnectionListener(ScreenCallback listener) {
		this.connectionListener = listener;
	}

	public void setResponseChecker(PathFilter checker) {
		this.responseChecker = checker;
	}

	public void setStatusListener(Tag listener) {
		this.statusListener = listener;
	}

	public void setQuickCancelListener(ProtocolMarker listener) {
		this.quickCancelListener = listener;
	}

	public void setTopPtrListener(ShurikenMarker2 tPListener) {
		this.topPtrListener = tPListener;
	}
	public void setRemoteSettingListener(ScreenCallback2 tPListener) {
		this.remoteSettingListener = tPListener;
	}

	public void setQuickSendListener(ShurikenListener listener) {
		this.quickSendListener = listener;
	}

	/**
	 * Sends the device-protocol content type in place of the application handle; a non-OK reply
	 * throws through checkResponse, so false is never returned.
	 */
	public boolean requestDocInfo() {
		String ret = sendCommand(deviceHandle, "Content-type: application/x-shuriken-device-protocol", "reqDocInfo");
		checkResponse(ret);
		return true;
	}

	public boolean cancelLogin(String handle) {
		// Carries the current token so that the device can match the login2 request being
		// cancelled.
		String ret = sendCommand(handle, "Content-type: application/x-shuriken-device-protocol", "cancelLogin:" + CpcpClient.requestToken);
		checkResponse(ret);
		return true;
	}

	/**
	 * Returns false both for a non-OK reply and for a CpcpException.
	 */
	public boolean quickCancel(String handle, String url) {
		String quickCancel = "quickCancel:" + url;

		try {
			byte[] input = cpcp.SendData(handle, "content-type:application/x-shuriken-device-protocol", quickCancel.getBytes());
			String ret = new String(input);
			if (ret.startsWith("OK")) {
				return true;
			}
		}
		catch (CpcpException e) {
		}
		return false;
	}

	public ApplicationDescription[] getApplicationList(DeviceDescription deviceDescription) throws CpcpException {
		return cpcp.GetApplicationList(deviceDescription.handle, null);
	}

	/**
	 * Blocks until SendData returns, then decodes the reply with the platform default charset.
	 */
	protected String sendCommand(String string1, String string2, String string3) {
		byte[] bytes = cpcp.SendData(string1, string2, string3.getBytes());
		return new String(bytes);
	}

	/**
	 * Like requestTopPtr but keeps only the status: OK gives 0 and any other reply gives 2, with a
	 * value of always 0.
	 */
	public ScreenPoint requestTopPtrStatus(boolean b) {
		ScreenPoint holder;
		if (!this.loggedIn) {
			holder = new ScreenPoint(this, 2, 3);
		}
		else {
			int b2 = 1;
			if (b) {
				b2 = 2;
			}
			String ret = sendCommand(deviceHandle, applicationHandle, "reqTopPtr:" + b2);
			int n2 = ret.indexOf(":");
			int n3 = 2;
			if (n2 > 0) {
				String string5 = ret.substring(0, n2);
				if (string5.equals("OK")) {
					n3 = 0;
				}
				else if (string5.equals("errRefused")) {
					n3 = 2;
				}
			}
			holder = new ScreenPoint(this, n3, 0);
		}

		return holder;
	}

	/**
	 * Starts from ENABLE_WRITE. An "OK:<a>\f<b>" reply maps as follows: -1/-1 gives NOT_INSTALL,
	 * -1/0 gives DISABLE_WRITE, 0/1 gives ENABLE_WRITE, 0 with any other b gives EXEC_PENSOFT, and
	 * 1 gives ENABLE_WRITE. A reply with extra colons, a missing second field or a parse error
	 * leaves the default.
	 */
	public PenSoftStatus getWriteStatus() {
		PenSoftStatus status = PenSoftStatus.ENABLE_WRITE;
		try {
			String ret = this.sendCommand(deviceHandle, applicationHandle, "reqPensoftStatus");
			if (ret.startsWith("OK")) {
				String[] result = ret.split(":");

				if (result.length == 2) {
					String[] data = result[1].split("\f");
					int val = Integer.parseInt(data[0]);
					switch (val) {
						case -1:
							if (data[1].equals(String.valueOf(-1))) {
								status = PenSoftStatus.NOT_INSTALL;
							}
							else if (data[1].equals(String.valueOf(0))) {
								status = PenSoftStatus.DISABLE_WRITE;
							}
							break;
						case 0:
							status = data[1].equals(String.valueOf(1)) ?
									PenSoftStatus.ENABLE_WRITE :
									PenSoftStatus.EXEC_PENSOFT;
							break;
						case 1:
							status = PenSoftStatus.ENABLE_WRITE;
							break;
					}
				}
			}
			else if (ret.startsWith("errOther")) {
				// On errOther, writing is disabled unless the alive check reports the pen software
				// running.
				ServiceStatus aliveStatus = this.getPensoftAliveStatus();
				if (aliveStatus != ServiceStatus.PENSOFT_ALIVE && aliveStatus != ServiceStatus.ALL_ALIVE) {
					status = PenSoftStatus.DISABLE_WRITE;
				}
			}
		}
		catch (Exception e) {
		}
		return status;
	}

	/**
	 * Stores the listener as quickFileReceiver, which ReceiveFile uses for quick content; the
	 * static documentReceiver is set only in init.
	 */
	public void setDocumentReceiver(FileSaveListener listener) {
		quickFileReceiver = listener;
	}

	public ApplicationDescription[] getApplicationList(String c, String type) throws CpcpException {
		return cpcp.GetApplicationList(c, type);
	}

	public DeviceDescription findDeviceByUrl(String url) throws CpcpException {
		return cpcp.FindDeviceByUrl(url, null);
	}

	/**
	 * Sends to the given handle and returns the description, whereas sendFile targets the current
	 * device and discards it.
	 */
	public FileDescription sendFileAsync(String pdfUrl, String s, String filePath) throws CpcpException {
		return cpcp.SendFileAsync(pdfUrl, "Content-type:" + s, filePath);
	}

	public void sendFile(String s, String filePath) throws CpcpException {
		cpcp.SendFileAsync(deviceHandle, "Content-type:" + s, filePath);
		return;
	}

	public DeviceMetadata getDeviceMetadata(String string) throws CpcpException {
		return cpcp.GetDeviceMetadata(string);
	}

	public String getApplicationHandle() throws CpcpException {
		return cpcp.GetApplicationHandle();
	}

	public String getDeviceHandle() throws CpcpException {
		return cpcp.GetDeviceHandle();
	}

	public DocumentManager getStatusCache() {
		return CpcpClient.statusCache;
	}

	public boolean cancelDocument(String string) {
		String command = "cancelDocument:" + string;
		String ret = sendCommand(deviceHandle, "Content-type: application/x-shuriken-device-protocol", command);
		checkResponse(ret);
		return true;
	}

	public ApplicationMetadata getCurrentApplicationMetadata() {
		if (deviceHandle == null)
			return null;
		return getApplicationMetadata(deviceHandle);
	}

	public boolean requestDocument(String string) {
		String command = "reqDocument:" + string;
		String ret = sendCommand(deviceHandle, "Content-type: application/x-shuriken-device-protocol", command);
		checkResponse(ret);
		return true;
	}

	/**
	 * Returns the metadata cached by login or selectDevice, but null once logout has cleared the
	 * device handle.
	 */
	public DeviceMetadata getCurrentDeviceMetadata() {
		if (deviceHandle == null)
			return null;
		return this.deviceMetadata;
	}

	/**
	 * An "OK:<p>\f<s>" reply uses "1" to mark each service alive: p alone gives PENSOFT_ALIVE, s
	 * alone gives SUPPORT_TOOL_ALIVE, both give ALL_ALIVE, and neither gives NO_START.
	 * Unrecognised replies and exceptions keep PENSOFT_ALIVE.
	 */
	public ServiceStatus getPensoftAliveStatus() {
		ServiceStatus status = ServiceStatus.PENSOFT_ALIVE;
		try {
			String ret = sendCommand(deviceHandle, applicationHandle, "isPensoftAlive");
			if (ret.startsWith("OK")) {
				String[] tmp = ret.split(":");
				if (tmp.length == 2) {
					String[] result = tmp[1].split("\f");
					if (result.length == 2) {

						boolean p = result[0].equals(String.valueOf(1));
						boolean s = result[1].equals(String.valueOf(1));

						if (p == true && s == false) {
							status = ServiceStatus.PENSOFT_ALIVE;
						}
						else if (p == false && s == true) {
							status = ServiceStatus.SUPPORT_TOOL_ALIVE;
						}
						else if (p == true && s == true) {
							status = ServiceStatus.ALL_ALIVE;
						}
						else {
							status = ServiceStatus.NO_START;
						}
					}
				}
			}
			else if (ret.startsWith("errNotStart")) {
				status = ServiceStatus.NO_START;
			}
			else if (ret.startsWith("errNotInstall")) {
				status = ServiceStatus.NOT_INSTALL;
			}
		}
		catch (Exception e) {
		}
		return status;
	}

	public void logout() {
		if (this.deviceHandle == null) {
			return;
		}
		// loggedIn is cleared before the command is sent, so the handles are dropped even though
		// the reply is ignored.
		this.loggedIn = false;
		sendCommand(deviceHandle, applicationHandle, "logout");
		pendingHandle = null;
		applicationHandle = null;
		deviceHandle = null;
	}

	public int getTopPtr() {
		String ret = sendCommand(deviceHandle, applicationHandle, "reqTopPtr:0");
		checkResponse(ret);
		// Reads the single character at index 3, assuming "OK:<digit>", so "OK:2" gives 2; a
		// shorter OK reply throws.
		return Integer.valueOf(ret.substring(3, 4));
	}

	public boolean requestExecPensoft() {
		try {
			String ret = sendCommand(deviceHandle, applicationHandle, "reqExecPensoft");
			// Any failure, including the exception that checkResponse throws for a non-OK reply,
			// yields false.
			checkResponse(ret);
			return true;
		}
		catch (Exception e) {
			return false;
		}
	}

	public boolean isCaptureAllowed() {
		boolean allowed = true;
		try {
			String ret = sendCommand(deviceHandle, applicationHandle, "isAllowCapture");
			// Capture is refused only by an "errRefused" reply; other replies and exceptions leave
			// it allowed.
			allowed = !ret.startsWith("errRefused");
		}
		catch (Exception e) {
		}
		return allowed;
	}

	public void shutdown() {
		if (!initialized)
			return;
		// Clearing the flag first makes getInstance return null before the session is torn down.
		initialized = false;
		cpcp.Shutdown();
		cpcp = null;
	}

	public long updateRequestTime() {
		// Call this before login or cancelLogin so that their token matches the one checked in
		// ReceiveData.
		CpcpClient.requestToken = new Date().getTime();
		return CpcpClient.requestToken;
	}
}
