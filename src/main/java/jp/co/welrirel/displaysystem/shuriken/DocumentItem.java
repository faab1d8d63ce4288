/*
 * Holds one document's download state: its name, URL, local path once received, a cancel flag and
 * a cached icon resource. start launches the request on a background thread running
 * ApiCallRunnable and marks the item STAY. setReceived later stores the local path and marks it
 * RECEIVED. Size, modification time and existence are read from the local file when there is one,
 * and fall back to 0 or false otherwise. The reported name switches to the local file's name once
 * a path is set.
 */
package jp.co.welrirel.displaysystem.shuriken;

import java.io.File;

/**
 *
 * ドキュメントの状態を管理するクラス
 *
 */
public class DocumentItem implements Cloneable {

	/** ダウンロード状態 */
	private Document.DOWNLOAD_STATUS status = Document.DOWNLOAD_STATUS.READY;

	/** ファイル名 */
	private String fileName;

	/** URL(文字列) */
	private String url;

	/** ローカルパス 受信済みの場合のみ存在 */
	private String localPath;

	/** ファイルタイプのアイコン */
	private int fileType = -1;

	/**
	 * Starts false in the constructor and is set true only by cancel; nothing here sets it back.
	 */
	private boolean cancelled;

	/**
	 * The fileSize argument is not stored. getFileSize reads the size from the local file instead.
	 */
	public DocumentItem(String fileName, String url, int fileSize) {
		this.fileName = fileName;
		this.url = url;
		this.cancelled = false;
		status = Document.DOWNLOAD_STATUS.READY;
		fileType = -1;
	}

	/**
	 * キャンセルされたフラグを立てる
	 */
	public void cancel() {
		cancelled = true;
	}

	/**
	 * ファイルが存在するかチェックする。
	 * @return
	 */
	public boolean exists2() {
		if(localPath == null) {
			return false;
		}
		else {
			return new File(localPath).exists();
		}
	}

	/**
	 * ファイルタイプに対応するアイコンを返す
	 * @return the fileType
	 */
	public int getFileType() {
		// -1 means the icon is not computed yet. The first call derives it from the name's
		// extension and caches it. With a null name it stays -1 and is retried on each call.
		if (fileType == -1) {
			fileType =
					(fileName != null) ? ThumbnailLoader.iconResourceFor(MimeTypes
							.getFileType(fileName))
							: -1;
		}
		return fileType;
	}

	/**
	 * 指定したファイルのファイル名を返す
	 * @return
	 */
	public String getFileName() {
		if (localPath == null) {
			return fileName;
		} else {
			return new File(localPath).getName();
		}
	}

	/**
	 * 要求中かどうかを返す
	 * @return
	 */
	public boolean isPending() {
		// True while the request is queued (STAY) or in progress (DOWNLOADING); READY and RECEIVED
		// both count as not pending.
		return (status == Document.DOWNLOAD_STATUS.STAY
				|| status == Document.DOWNLOAD_STATUS.DOWNLOADING);
	}

	/**
	 * 最終更新日を返す
	 * @return
	 */
	public long getLastModified() {
		if (localPath == null) {
			return 0;
		} else {
			return new File(localPath).lastModified();
		}
	}

	/**
	 * 文書取得を開始する
	 */
	public void start() {
		// The status becomes STAY right after the thread is started, so isPending reports true
		// from then on.
		Thread thread = new Thread(new ApiCallRunnable(this));
		thread.setName("ReqDocument");
		thread.start();

		// ステータスを「要求中」に変更
		this.status = Document.DOWNLOAD_STATUS.STAY;
	}

	/**
	 * ファイルサイズを取得する
	 * @return
	 */
	public long getFileSize() {
		if (localPath == null) {
			return 0;
		} else {
			return new File(localPath).length();
		}
	}

	/**
	 * 文書取得処理完了を通知する
	 * @param localPath
	 * @param fileSize
	 */
	public void setReceived(String localPath, int fileSize) {
		// 取得完了
		this.localPath = localPath;
		// ステータスを「受信済み」に変更
		this.status = Document.DOWNLOAD_STATUS.RECEIVED;
	}

	/**
	 * ドキュメントのステータスを設定する
	 * @param status
	 */
	public void setStatus(Document.DOWNLOAD_STATUS status) {
		this.status = status;
	}

	/**
	 * ドキュメントのステータスを取得する
	 * @return
	 */
	public Document.DOWNLOAD_STATUS getStatus() {
		return status;
	}

	/**
	 * ドキュメントのURLを取得する
	 * @return url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * キャンセルの有無を返す
	 * @return cancelled
	 */
	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * ドキュメントのローカルパスを取得する
	 * @return local path
	 */
	public String getLocalPath() {
		return localPath;
	}
}
