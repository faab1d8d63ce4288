/*
 * Keeps the list of received documents and the folders they are stored in. An entries list, newest
 * first, is loaded from and saved to the app-private file DocumentsList.json. It is merged with
 * text records from the server in updateDocumentList and filtered for display in
 * getVisibleEntries; every change goes through the lock object. Static helpers pick download, work
 * and timestamped session folders on external storage, choose a free file name for an incoming
 * file, and keep a process-wide busy flag under its own lock.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.welrirel.cpcp.Cpcp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * Utility-Class which able to get information to the file viewer
 *
 */
public class DocumentManager {

	/**
	 * DocumentItem objects with the newest at index 0, because addEntry inserts at the front; read
	 * and changed only under lock.
	 */
	private List entries = new ArrayList();
	/**
	 * Scratch list that getVisibleEntries clears and refills on each call, so callers share one
	 * instance.
	 */
	private List visibleEntries = new ArrayList();
	public static Boolean busy = false;
	/**
	 * Guards busy for isBusy, setBusy and clearBusyFlag, which may run on different threads.
	 */
	private static final Object busyLock = new Object();
	FileSelectCallback listener;
	private Object lock = new Object();
	/**
	 * Folder of the current receiving session, shared by all instances; null means getSessionDir
	 * creates a new timestamped folder on its next call.
	 */
	private static File sessionDir;

	/**
	 * Rebuilds entries from DocumentsList.json. A missing or unreadable file is swallowed, so the
	 * buffer stays empty and the list ends up empty.
	 */
	private void loadDocumentList() {
		final Context ctx = ShurikenApplication.getInstance().getApplicationContext();
		final StringBuffer buffer = new StringBuffer();
		BufferedReader bread = null;
		FileInputStream fis = null;

		try {
			fis = ctx.openFileInput("DocumentsList.json");
			bread = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
			String line = null;
			while ((line = bread.readLine()) != null) {
				buffer.append(line);
			}

		} catch (Exception e) {
// 			Nothing(no record).
// 			Do nothing.
		} finally {
			try {
				bread.close();
			} catch (Exception e) {
			}

			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}

		// Parsing happens under the lock so readers never see the list between clear and addAll.
		synchronized (this.lock) {
			entries.clear();
			final Gson gson = new Gson();
			final DocumentItem[] items = (DocumentItem[]) gson.fromJson(
					buffer.toString(), DocumentItem[].class);
			if (items != null) {
				for (final DocumentItem d : items) {
					// Stored status is not trusted; each item is set to RECEIVED when exists2() is
					// true and to READY otherwise.
					d.setStatus(d.exists2() ? Document.DOWNLOAD_STATUS.RECEIVED
							: Document.DOWNLOAD_STATUS.READY);
				}
				this.entries.addAll(Arrays.asList(items));
			}
		}

	}

	/**
	 * Save the DocumentIcon[List of Document]
	 */
	public void saveDocumentList() {
		// Serializes the whole entries list to JSON under the lock, so no merge can change it
		// halfway through.
		synchronized (this.lock) {
			final Context ctx = ShurikenApplication.getInstance().getApplicationContext();
			final Gson gson = new Gson();
			final StringBuffer buffer = new StringBuffer().append(gson
					.toJson(entries));
			OutputStreamWriter owriter = null;
			FileOutputStream fos = null;
			PrintWriter writer = null;

			try {

				// MODE_PRIVATE replaces the previous file instead of appending to it.
				fos = ctx.openFileOutput("DocumentsList.json",
						Context.MODE_PRIVATE);
				owriter = new OutputStreamWriter(fos, "UTF-8");
				writer = new PrintWriter(new OutputStreamWriter(fos, "UTF-8"));
				writer.write(buffer.toString());
				writer.close();

			} catch (Exception e) {
// 				Do nothing
			} finally {
				if (owriter != null) {
					try {
						owriter.close();
					} catch (IOException e) {
					}
				}
            	if (fos != null) {
                	try {
                    	fos.close();
                	} catch (IOException e) {
                	}
            	}
				if (writer != null) {
					writer.close();
				}
			}
		}
	}

	public void touchEntry(final String url, final int received) {
		synchronized (this.lock) {
			for (int i = 0, size = this.entries.size(); i < size; i++) {
				if (((DocumentItem) this.entries.get(i)).getUrl().equals(url)) {
					final DocumentItem item = ((DocumentItem) this.entries
							.get(i));

					break;
				}
			}
		}
	}

	/**
	 * Fetch infomation of the received file
	 *
	 * @param data
	 *            : Response of received data

	 * @return isNewFile: Judgment of new file
	 */
	public boolean updateDocumentList(String data) {
		// Parses the server records and merges them into entries. It returns true when at least
		// one id was not yet known and was added at the front.
		synchronized (this.lock) {
			ArrayList<UpdateInfo> info = new ArrayList<UpdateInfo>();
			boolean isNewFile = false;

			// A record is a name, a form feed, an id of 8-4-4-4-12 letters or digits, a form feed,
			// a received count and a semicolon; the lazy groups stop at the first form feed or
			// semicolon.
			final Pattern p = Pattern
					.compile("(.+?)\f([a-zA-Z0-9]{8}\\-[a-zA-Z0-9]{4}\\-[a-zA-Z0-9]{4}\\-[a-zA-Z0-9]{4}\\-[a-zA-Z0-9]{12})\f(.+?);");
			final Matcher m = p.matcher(data);

			while (m.find()) {
				try {
					// A count that is not an integer throws NumberFormatException; only that
					// record is logged and skipped, and the others still apply.
					final UpdateInfo tempInfo = new UpdateInfo(this,
							m.group(1), m.group(2), Integer.parseInt(m
									.group(3)));
					info.add(tempInfo);
				} catch (Exception e) {
					Log.d("SHURIKEN", "[DocumentManager:UpdateInfo] Pase Error");
					e.printStackTrace();
				}
			}

			// Walks both lists from the end, so records are expected in the same order as entries.
			// Example: entries [C, B, A] with records [B, A] match A, then B, and C is cancelled
			// by the final loop.
			int i = entries.size() - 1;
			int j = info.size() - 1;

			for (; j >= 0; j--) {
				final UpdateInfo u = info.get(j);
				final String name = u.getName();
				final String id = u.getId();
				final int received = u.getReceived();

				// A known id cancels every entry passed over while searching back from i, then
				// touches the match.
				if (this.findEntryById(id) != null) {
					for (; i >= 0; i--) {
						final DocumentItem entry = (DocumentItem) this.entries.get(i);
						if (entry.getUrl().equals(id)) {
							// touchEntry and findEntryById take the same lock again; Java monitors
							// are reentrant, so this does not block.
							this.touchEntry(id, received);
							break;
						} else {
							entry.cancel();
						}
					}
					// Steps past the matched entry so the next record continues from the entry in
					// front of it.
					--i;
				} else {
					// An unknown id cancels every entry not yet walked; the new item goes to index
					// 0 while i is already -1, so the insert does not shift any index still in
					// use.
					for (; i >= 0; i--) {
						((DocumentItem) this.entries.get(i)).cancel();
					}
					final DocumentItem item = new DocumentItem(name, id,
							received);
					this.addEntry(item);
					isNewFile = true;
				}
			}

			// Entries in front of the last matched record were never reached by the loop above and
			// are cancelled here.
			for (; i >= 0; i--) {
				((DocumentItem) this.entries.get(i)).cancel();
			}

			return isNewFile;
		}
	}

	public void setListener(FileSelectCallback listener) {
		this.listener = listener;
	}

	/**
	 * @param item
	 *            : DocumentIcon
	 */
	public void addEntry(final DocumentItem item) {
		synchronized (this.lock) {
			this.entries.add(0, item);
		}
	}

	/**
	 * @param url
	 *            : URL of file
	 * @return DocumentIcon with specified URL
	 */
	public DocumentItem findEntryById(final String url) {
		// Linear scan that returns the first entry whose url equals the argument, or null when
		// none matches.
		synchronized (this.lock) {
			for (int i = 0; i < this.entries.size(); i++) {
				if (((DocumentItem) this.entries.get(i)).getUrl().equals(url)) {
					return (DocumentItem) this.entries.get(i);
				}
			}
			return null;
		}
	}

	public void clearAll() {
		final Context ctx = ShurikenApplication.getInstance().getApplicationContext();
		// Removes the saved list file and empties memory. Clearing sessionDir makes the next
		// getSessionDir call open a fresh folder.
		ctx.deleteFile("DocumentsList.json");
		synchronized (this.lock) {
			this.entries.clear();
		}

		this.sessionDir = null;
	}

	public List getEntries() {
		synchronized (this.lock) {
			// Returns the entries list itself, the same object the other methods change under the
			// lock.
			return entries;
		}
	}

	public List getVisibleEntries() {
		synchronized (this.lock) {
			visibleEntries.clear();
			for (int i = 0; i < this.entries.size(); ++i) {
				final DocumentItem item = (DocumentItem) this.entries.get(i);
				// Cancelled items stay visible only while exists2() is true; items that are not
				// cancelled are always listed.
				if (!item.isCancelled() || item.exists2()) {
					visibleEntries.add(item);
				}
			}
		}
		return visibleEntries;
	}

	/**
	 * Depth first: children are removed before their folder, because File.delete only removes
	 * empty directories. A null listFiles result counts as no children.
	 */
	private static void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory == null || !fileOrDirectory.exists()) {
			return;
		}
		if (fileOrDirectory.isFile() == false) {
			File[] fs = fileOrDirectory.listFiles();
			for (File f : fs != null ? fs : new File[0]) {
				deleteRecursive(f);
			}
		}
		fileOrDirectory.delete();
	}

	public static void clearWorkDir() {
		deleteRecursive(getWorkDir());
	}

	public static void deleteEmptySessionDir() {
		if (sessionDir == null) {
			return;
		}
		// listFiles returns null when the path is not a readable directory, so only a folder that
		// lists as empty is removed.
		if (sessionDir.listFiles() == null) {
			return;
		}
		if (sessionDir.listFiles().length == 0) {
			sessionDir.delete();
			sessionDir = null;
		}
	}

	public void refreshSessionDir() {
		sessionDir = null;
		// The list is reloaded before the scan, so the session folder is the parent of the first
		// entry, in newest-first order, that has a local path.
		loadDocumentList();
		for (DocumentItem item : (List<DocumentItem>) getEntries()) {
			String path = item.getLocalPath();
			if (path != null) {
				File parent = new File(path);
				sessionDir = new File(parent.getParent());
				break;
			}
		}
	}

	public static Cpcp.SaveFileInfo saveFile(final File destDir,
			final File workDir, File destFile) throws IOException {
		Cpcp.SaveFileInfo result;
		boolean saveSucceed = true;
		boolean createSucceed = true;
		boolean safe = true;

		// Fails without throwing when either folder is not writable; otherwise it looks for a free
		// name in destDir.
		if (destDir.canWrite() == false) {
			safe = false;
		} else if (workDir.canWrite() == false) {
			safe = false;
		} else {
// 			Wait about one second
			try {
				Thread.sleep(1000);
			} catch (final InterruptedException e) {
			}

			final String oldName = destFile.getName();
			int newNumber = 0;

			// The suffix is always built from the first name, so "doc.pdf" becomes "doc-1.pdf",
			// then "doc-2.pdf", not "doc-1-2.pdf". A name without a dot gets the suffix at the
			// end, so "readme" becomes "readme-1". Once 9999 is passed it throws IOException.
			while (destFile.exists()) {
				if (++newNumber > 9999) {
					throw new IOException();
				}

				int dotPosition = oldName.lastIndexOf(".");
				final String newName;
				if (dotPosition < 0) {
					newName = oldName + "-" + String.valueOf((newNumber));
				} else {
					newName = oldName.substring(0, dotPosition) + "-"
							+ String.valueOf(newNumber)
							+ oldName.substring(dotPosition);
				}
				destFile = new File(destFile.getParent(), newName);
			}
		}

		if (safe) {
			saveSucceed = true;
		} else {
			saveSucceed = false;
		}

		if (saveSucceed == true) {
			// Rejects names longer than 255 bytes in the platform default charset, even when a
			// free name was found.
			if (destFile.getName().getBytes().length > 255) {
				createSucceed = false;
			}
		}
		if (createSucceed == false) {
			saveSucceed = false;
		}

		if (saveSucceed) {
			// The name is checked against destDir, but the returned path points into workDir under
			// that name.
			File f = new File(workDir, destFile.getName());
			result = new Cpcp.SaveFileInfo(saveSucceed,
					f.getPath());
		} else {
			result = new Cpcp.SaveFileInfo(saveSucceed, "");
		}

		return result;
	}

	/**
	 * Uses the folder named by dir_download under external storage when it already exists,
	 * otherwise the one named by dir_download_new. The dir_documents subfolder is created if
	 * missing.
	 */
	public static File getDownloadDir() {
		final Context ctx = ShurikenApplication.getInstance().getApplicationContext();
		String appDataDir = new File(Environment.getExternalStorageDirectory(),
				ctx.getResources().getString(R.string.dir_download)).toString();
		final String oldVer = appDataDir;

		appDataDir = new File(Environment.getExternalStorageDirectory(), ctx
				.getResources().getString(R.string.dir_download_new)).toString();

		if (new File(oldVer).exists()) {
			appDataDir = oldVer;
		}

		final File downloadDir = new File(appDataDir, ctx.getResources()
				.getString(R.string.dir_documents));
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}

		return downloadDir;
	}

	static File getWorkDir() {
		final Context ctx = ShurikenApplication.getInstance().getApplicationContext();
		String appDataDir = new File(Environment.getExternalStorageDirectory(),
				ctx.getResources().getString(R.string.dir_download)).toString();
		final String oldVer = appDataDir;

		appDataDir = new File(Environment.getExternalStorageDirectory(), ctx
				.getResources().getString(R.string.dir_download_new)).toString();

		if (new File(oldVer).exists()) {
			appDataDir = oldVer;
		}

		// Same base choice as getDownloadDir, with a dir_work level inserted before dir_documents.
		appDataDir = new File(appDataDir, ctx.getResources().getString(
				R.string.dir_work)).toString();

		final File downloadDir = new File(appDataDir, ctx.getResources()
				.getString(R.string.dir_documents));
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}

		return downloadDir;
	}

	public static boolean isBusy() {
		synchronized (busyLock) {
			return busy;
		}
	}

	public static void setBusy() {
		synchronized (busyLock) {
			busy = true;
		}
	}

	public static void clearBusyFlag() {
		synchronized (busyLock) {
			busy = false;
		}
	}

	public static File getSessionDir() {
		// Lazily named from the current time with 14 digits (yyyyMMddHHmmss) in the English
		// locale, so two sessions started within the same second share a folder. Recreated if
		// deleted while still remembered.
		if (sessionDir == null) {
			final Date date = new Date();
			final SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyyMMddHHmmss", Locale.ENGLISH);
			final String name = formatter.format(date);
			sessionDir = new File(getDownloadDir(), name);
		}
		if (!sessionDir.exists()) {
			sessionDir.mkdirs();
		}
		return sessionDir;
	}

	public void notifyChanged() {
		if (listener != null) {
			// Tells the registered FileSelectCallback through onBack; does nothing when no
			// listener is set.
			listener.onBack();
		}
	}
}
