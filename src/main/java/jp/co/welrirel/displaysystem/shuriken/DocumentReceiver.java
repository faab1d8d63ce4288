/*
 * Receives document files from the Cpcp transfer layer in two steps. saveFile decides where an
 * incoming file is written and records what its content type says, and onFileStatus later
 * completes, cancels or fails that download. The two steps share pendingDownloads, keyed by
 * transfer identifier, so a status is handled only if saveFile saw the same identifier first. Each
 * step updates the document manager's entry and, when a listener is set, reports to it.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.welrirel.cpcp.Cpcp;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

public class DocumentReceiver implements FileSaveListener {

	final DocumentManager documentManager;
	
	/**
	 * Maps a transfer identifier to its PendingDocument; saveFile adds entries and the first
	 * status removes them.
	 */
	private Hashtable pendingDownloads;

	@Override
	public Cpcp.SaveFileInfo saveFile(String source, String content_type,
			Cpcp.FileDescription description) {
		PendingDocument doc = new PendingDocument(documentManager, null);

		// 機密情報かどうかの判定を行う
		if (content_type != null
				&& content_type.indexOf("x-shuriken-type=secret-file") > 0) {
			doc.secret = true;
		} else {
			doc.secret = false;
		}
		// Segments are not trimmed, so the document parameter matches only when it begins right
		// after a semicolon. Example: "a/b;x-shuriken-document=abc,3" gives id abc and page 3.
		String content_descriptions[] = content_type.split(";");
		for (String content_description : content_descriptions) {
			if (content_description.startsWith("x-shuriken-document=")) {
				String parameters[] = content_description.split(",");
				doc.documentId = parameters[0]
						.substring("x-shuriken-document=".length());
				doc.page = Integer.parseInt(parameters[1]);
			}
		}

		File session = DocumentManager.getSessionDir();
		File temp = DocumentManager.getWorkDir();
		// The sender's filename is resolved against the session directory. It is refused, with an
		// unsuccessful SaveFileInfo, unless its canonical path stays inside that directory, so a
		// name such as ../x cannot place a file elsewhere.
		File file = new File(session, description.filename);
		Cpcp.SaveFileInfo info;
		try {
			if (isInsideDir(session, file)) {
				info = DocumentManager.saveFile(session, temp, file);
			} else {
				info = new Cpcp.SaveFileInfo(false, "");
			}
		} catch (IOException e) {
			info = new Cpcp.SaveFileInfo(false, "");
		}
		Log.d("SHURIKEN", "[DocumentManager]receiveFile:"
				+ description.filename);
		Log.d("SHURIKEN", "[DocumentManager]receiveFile:Path="
				+ info.absolutePath);

		// The pending entry is registered and the document is marked as downloading even when
		// saving was refused.
		pendingDownloads.put(description.identifier, doc);
		documentManager.findEntryById(doc.documentId).setStatus(
				Document.DOWNLOAD_STATUS.DOWNLOADING);

		if (documentManager.listener != null) {
			documentManager.listener.onDone();
		}

		return info;
	}

	/**
	 * Appending the separator stops a sibling directory such as session2 from matching the prefix
	 * session.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		if (!dirPath.endsWith(File.separator)) {
			dirPath = dirPath + File.separator;
		}
		return file.getCanonicalPath().startsWith(dirPath);
	}

	public DocumentReceiver(DocumentManager docMg) {
		this.documentManager = docMg;
		pendingDownloads = new Hashtable();
	}

	@Override
	public void onFileStatus(Cpcp.FileStatusInfo info) {
		String identifier = info.info.identifier;
		// Unknown identifiers are ignored. The entry is removed before handling, so each
		// identifier is acted on once.
		if (pendingDownloads.containsKey(identifier)) {
			PendingDocument doc = (PendingDocument) pendingDownloads.get(identifier);
			pendingDownloads.remove(identifier);

			DocumentItem document = documentManager
					.findEntryById(doc.documentId);
			Cpcp.FileStatus status = info.status;

			if (status == Cpcp.FileStatus.CPCP_FILE_COMPLETED) {
				// ファイルはダウンロード完了
				// ファイルをセッションディレクトリへ移す
				File tmp = new File(info.info.filename);
				// The finished file moves into the session directory under its base name before
				// its path is recorded; if the move fails, the path where it lies is recorded.
				File filename = new File(DocumentManager.getSessionDir(),
						tmp.getName());
				if (!tmp.renameTo(filename)) {
					filename = tmp;
				}
				document.setReceived(filename.getPath(), doc.page);
				if (documentManager.listener != null) {
					documentManager.listener.onFileChosen(filename);
				}
				documentManager.saveDocumentList();
				if (doc.secret) {
					// 機密ファイルとして記録する
					LoginManager sb = new LoginManager(
							ShurikenApplication.getInstance());
					ReceiverInfo loginInfo = sb.loadLoginInfo();

					SharedPreferences preferences = ShurikenApplication
							.getInstance().getSharedPreferences(
									"secret-files",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					// The key is the file's path and the value is the login account's guid, kept in
					// the "secret-files" preferences.
					editor.putString(filename.getPath(), loginInfo.guid);
					editor.commit();
				}
			} else if (status == Cpcp.FileStatus.CPCP_FILE_CANCELLED) {
				// キャンセルされた
				document.setStatus(Document.DOWNLOAD_STATUS.READY);
				if (documentManager.listener != null) {
					documentManager.listener.onCancel();
				}
			} else {
				// エラー発生
				document.setStatus(Document.DOWNLOAD_STATUS.ERROR);
				// A save failure is reported as an over-long file name, and every other status as
				// a generic error.
				if (documentManager.listener != null
						&& info.status == Cpcp.FileStatus.CPCP_FILE_SAVE_FAILED) {
					// ファイル名が長すぎる
					documentManager.listener
							.onEntryChosen(ReceiveError.FILE_NAME_OVER);
				} else if (documentManager.listener != null) {
					documentManager.listener
							.onEntryChosen(ReceiveError.OTHER_ERROR);
				}
			}
		}
	}

}
