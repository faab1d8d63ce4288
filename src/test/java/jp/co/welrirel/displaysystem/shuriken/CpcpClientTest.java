package jp.co.welrirel.displaysystem.shuriken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import com.welrirel.cpcp.Cpcp;
import com.welrirel.cpcp.CpcpException;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.DisplayPc;
import standin.PeerTablet;
import standin.StandInDevice;
import standin.StandInNet;

/** CPCP through the app's CpcpClient, Cpcp and CpcpService, down to the stand-in library and devices. */
@RunWith(RobolectricTestRunner.class)
public class CpcpClientTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Without this a client left by an earlier test in the same JVM would make getInstance
		// non-null at once.
		AppDriver.newProcess();
	}

	@After
	public void tearDown() {
		StandInNet.reset();
	}

	private static void await(String what, BooleanSupplier condition) throws InterruptedException {
		// A shorter limit than AppDriver's 15-second default.
		AppDriver.waitFor(10000, what, condition);
	}

	private CpcpClient start() throws InterruptedException {
		StandInNet.install(app);
		CpcpClient.init(app);
		await("CPCP to start", () -> CpcpClient.getInstance() != null);
		return CpcpClient.getInstance();
	}

	private CpcpClient login() throws InterruptedException {
		CpcpClient client = start();
		// The reply's fields are split on form feeds; the first must be the PC's UDP port.
		String reply = client.login(DisplayPc.get().appHandle, StandInDevice.PROTOCOL, "Alice", "", "1.0", 2);
		String[] fields = reply.split("\f");
		assertEquals(String.valueOf(DisplayPc.get().udp().port()), fields[0]);
		return client;
	}

	@Test
	public void cpcpStartsWithTheApp() throws Exception {
		// Permissions are granted before the splash screen starts the client.
		AppDriver.grantPermissions(app);
		StandInNet.install(app);
		// The splash screen starts CPCP (DelayedInitRunnable -> CpcpClient.init -> Cpcp -> CpcpService).
		Robolectric.buildActivity(SplashActivity.class).setup();
		await("CPCP to start", () -> CpcpClient.getInstance() != null);
		CpcpClient client = CpcpClient.getInstance();
		String handle = client.getApplicationHandle();
		assertNotNull(handle);
		assertNotNull(client.getDeviceHandle());
		// The handle is kept, to be asked for again on the next start.
		assertEquals(handle, CpcpClient.customHandle);
		// Other devices see this tablet's user and avatar.
		assertEquals(LoginManager.getSavedUsername(app), DisplayPc.get().appMetadata().customDeviceName);
		assertEquals("Avatar=1;", DisplayPc.get().appMetadata().customMetadata);
	}

	@Test
	public void startFailsWithoutTheService() throws Exception {
		// No service to bind: Cpcp reports CPCP_INSTANTIATION_FAILURE (1001) and the client stays off.
		CpcpClient.init(app);
		// getInstance is null both before and after a failed start, so the wait is on isStarting
		// turning false.
		await("the start to end", () -> !CpcpClient.isStarting());
		assertNull(CpcpClient.getInstance());
	}

	@Test
	public void serviceShutdownStopsTheClient() throws Exception {
		start();
		StandInNet.reset();
		await("the shutdown event (1002)", () -> CpcpClient.getInstance() == null);
	}

	@Test
	public void shutdownUnregistersTheApp() throws Exception {
		CpcpClient client = login();
		client.shutdown();
		assertNull(CpcpClient.getInstance());
		// The app is no longer registered, so a message from the PC reaches nobody.
		assertNull(DisplayPc.get().push("isalive"));
	}

	@Test
	public void discoveryFindsThePcAndTheTablet() throws Exception {
		CpcpClient client = start();
		List<String> found = Collections.synchronizedList(new ArrayList<String>());
		// Each found device is recorded as "types|handle"; "null|null" marks the end of a search.
		TransferCallback callback = (types, version, handle, url) -> found.add(types + "|" + handle);
		client.findDeviceAsync(null, "IWB PC", callback, 10);
		await("the end of the PC search", () -> found.contains("null|null"));
		// The first entry is the found device, recorded before the end marker.
		assertEquals("IWB PC|" + DisplayPc.get().deviceHandle, found.get(0));

		found.clear();
		client.findDeviceAsync(null, "Tablet", callback, 10);
		await("the end of the tablet search", () -> found.contains("null|null"));
		assertEquals("Tablet|" + PeerTablet.get().deviceHandle, found.get(0));

		Cpcp.ApplicationDescription[] apps = client.getApplicationList(DisplayPc.get().deviceHandle, null);
		assertEquals("jp.co.welrirel.shuriken.server", apps[0].types);
		// The peer tablet advertises avatar 3 in its custom metadata.
		assertEquals(3, CpcpClient.parseAvatar(client.getApplicationMetadata(PeerTablet.get().appHandle).customMetadata));
		assertEquals("127.0.0.1", client.getDeviceMetadata(DisplayPc.get().deviceHandle).commChannel.properties.addr);
		assertEquals(DisplayPc.get().deviceHandle, client.findDeviceByUrl("http://127.0.0.1").handle);
	}

	@Test
	public void sendDataRoundTrips() throws Exception {
		CpcpClient client = login();
		assertEquals("Alice", DisplayPc.get().user());
		assertEquals(0, client.requestTopPtr(true).startX);
		// A message pushed by the logged-in PC reaches the client and is answered.
		assertEquals("OK", DisplayPc.get().push("isalive"));
		// The same message from another device is not answered.
		assertNull(PeerTablet.get().push(StandInDevice.PROTOCOL, "isalive"));
	}

	@Test
	public void commandsAfterLogoutFail() throws Exception {
		CpcpClient client = login();
		// Logged out by the PC: its answer is an error reply, which checkResponse throws.
		DisplayPc.get().logoutByHost();
		try {
			client.startWriting();
			fail("startWriting after the PC's logout must fail");
		} catch (CommaListException e) {
			assertEquals("errNotLogin", e.value);
		}
		// Logged out here: there is no PC handle left to send to.
		client.logout();
		try {
			client.startWriting();
			fail("startWriting after logout must fail");
		} catch (CpcpException e) {
			assertEquals(Cpcp.CpcpError.CPCP_BAD_PARAMETER, e.error);
		}
	}

	@Test
	public void filesTravelBothWays() throws Exception {
		CpcpClient client = login();
		File file = new File(app.getCacheDir(), "note.txt");
		Files.write(file.toPath(), "hello".getBytes());

		List<Cpcp.FileStatus> sent = Collections.synchronizedList(new ArrayList<Cpcp.FileStatus>());
		client.setSendFileListener(status -> sent.add(status.status));
		// The PC receives the given type prefixed with "Content-type:", as checked below.
		client.sendFile("text/plain; x-shuriken-action=send", file.getPath());
		await("the upload", () -> sent.contains(Cpcp.FileStatus.CPCP_FILE_COMPLETED));
		assertEquals("hello", new String(Files.readAllBytes(DisplayPc.get().receivedFiles().get(0).toPath())));
		assertEquals("Content-type:text/plain; x-shuriken-action=send", DisplayPc.get().receivedTypes().get(0));

		File saveDir = new File(app.getCacheDir(), "download");
		saveDir.mkdirs();
		List<Cpcp.FileStatusInfo> received = Collections.synchronizedList(new ArrayList<Cpcp.FileStatusInfo>());
		client.setReceiveFileListener(new FileSaveListener() {
			@Override
			public Cpcp.SaveFileInfo saveFile(String source, String type, Cpcp.FileDescription description) {
				// Accepts every incoming file and saves it under the download folder with the
				// sender's file name.
				return new Cpcp.SaveFileInfo(true, new File(saveDir, description.filename).getPath());
			}

			@Override
			public void onFileStatus(Cpcp.FileStatusInfo status) {
				received.add(status);
			}
		});
		// pushFile returns the path the file was saved to.
		String saved = DisplayPc.get().pushFile(file, "text/plain");
		assertEquals("hello", new String(Files.readAllBytes(new File(saved).toPath())));
		assertEquals(Cpcp.FileStatus.CPCP_FILE_COMPLETED, received.get(0).status);
	}

	@Test
	public void cancelledUploadNeverArrives() throws Exception {
		CpcpClient client = login();
		File file = new File(app.getCacheDir(), "big.txt");
		Files.write(file.toPath(), new byte[4096]);
		DisplayPc.get().transferMillis = 2000;
		List<Cpcp.FileStatus> sent = Collections.synchronizedList(new ArrayList<Cpcp.FileStatus>());
		client.setSendFileListener(status -> sent.add(status.status));
		Cpcp.FileDescription description = client.sendFileAsync(DisplayPc.get().appHandle, "text/plain", file.getPath());
		client.cancelSendFile(description);
		await("the cancelled status", () -> sent.contains(Cpcp.FileStatus.CPCP_FILE_CANCELLED));
		assertTrue(DisplayPc.get().receivedFiles().isEmpty());
		try {
			// A missing file is rejected at once with CPCP_BAD_PARAMETER, without a status
			// callback.
			client.sendFileAsync(DisplayPc.get().appHandle, "text/plain", new File(app.getCacheDir(), "missing").getPath());
			fail("sending a missing file must fail");
		} catch (CpcpException e) {
			assertEquals(Cpcp.CpcpError.CPCP_BAD_PARAMETER, e.error);
		}
	}
}
