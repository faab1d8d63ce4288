/*
 * Classifies file names by lowercase extension suffix, and maps each FileType to a MIME string
 * through a static table filled once at class load. getFileType is the one classifier:
 * isImageFile, isDocumentFile and getMimeType all pass the name through it, then test or look up
 * the result. A name with no recognised suffix becomes UNKNOWN, which getMimeType turns into
 * application/octet-stream.
 */
package jp.co.welrirel.displaysystem.shuriken;

import java.util.Hashtable;

public class MimeTypes {
	/**
	 * Raw Hashtable keyed by FileType with String values. Only the static block writes to it, so
	 * the cast to String in getMimeType holds.
	 */
	private static Hashtable mimeTypes = new Hashtable();

	static {
		mimeTypes.put(FileType.JPEG, "image/jpeg");
		mimeTypes.put(FileType.PNG, "image/png");
		mimeTypes.put(FileType.TIFF, "image/tiff");
		mimeTypes.put(FileType.PDF, "application/pdf");
		mimeTypes.put(FileType.Excel, "application/vnd.ms-excel");
		mimeTypes.put(FileType.Word, "application/msword");
		mimeTypes.put(FileType.PowerPoint, "application/mspowerpoint");
		mimeTypes.put(FileType.TEXT, "text/plain");
		// MP3 and MP2 share one MIME string, so both give audio/mpeg.
		mimeTypes.put(FileType.MP3, "audio/mpeg");
		mimeTypes.put(FileType.MP2, "audio/mpeg");
		mimeTypes.put(FileType.WAVE, "audio/x-wav");
		mimeTypes.put(FileType.MPEG, "video/mpeg");
		mimeTypes.put(FileType.MOV, "video/quicktime");
		// The three SWS variants all map to the generic binary type, the same string getMimeType
		// returns for unknown files.
		mimeTypes.put(FileType.SWS, "application/octet-stream");
		mimeTypes.put(FileType.SWSX, "application/octet-stream");
		mimeTypes.put(FileType.SWSO, "application/octet-stream");
		mimeTypes.put(FileType.ZIP, "application/zip");
	}

	/**
	 * 指定されたファイル名の拡張子から、イメージファイルかどうかを調べる。
	 */
	public static boolean isImageFile(String path) {

		FileType fileType = getFileType(path);
		// Only JPEG and PNG count as images. TIFF passes isDocumentFile but not this check.
		return (fileType == FileType.JPEG || fileType == FileType.PNG);
	}

	/**
	 * 指定されたファイル名の拡張子から、文書ファイルかどうかを調べる。
	 */
	public static boolean isDocumentFile(String path) {
		FileType fileType = getFileType(path);
		return (fileType == FileType.JPEG
				|| fileType == FileType.PNG
				|| fileType == FileType.TIFF
				|| fileType == FileType.PDF
				|| fileType == FileType.Excel
				|| fileType == FileType.Word || fileType == FileType.PowerPoint);
	}
	
	/**
	 * 指定されたファイルのMimeTypeの文字列を取得する。
	 * @param path
	 * @return
	 */
	public static String getMimeType(String path) {
		FileType fileType = getFileType(path);
		// Falls back for UNKNOWN and for any FileType missing from the table. For example, "a.txt"
		// gives text/plain and "a.bin" gives application/octet-stream.
		if (fileType == FileType.UNKNOWN || mimeTypes.containsKey(fileType)==false) {
			return "application/octet-stream";
		} else {
			return (String)mimeTypes.get(fileType);
		}
	}

	
	/**
	 * 指定されたファイル名の拡張子からファイルタイプを取得する
	 */
	public static FileType getFileType(String filename) {
		// 拡張子の種類を取得
		String extension = filename.toLowerCase();
		FileType fileType = FileType.UNKNOWN;
		if (extension.endsWith(".png")) {
			fileType = FileType.PNG;
		} else if ((extension.endsWith(".jpg")) || (extension.endsWith(".jpe"))
				|| (extension.endsWith(".jpeg"))) {
			fileType = FileType.JPEG;
		} else if (extension.endsWith(".pdf")) {
			fileType = FileType.PDF;
		} else if (extension.endsWith(".tif") || extension.endsWith(".tiff")) {
			fileType = FileType.TIFF;
		} else if (extension.endsWith(".xls") || extension.endsWith(".xlsx")) {
			fileType = FileType.Excel;
		} else if (extension.endsWith(".doc") || extension.endsWith(".docx")) {
			fileType = FileType.Word;
		} else if (extension.endsWith(".ppt") || extension.endsWith(".pptx")) {
			fileType = FileType.PowerPoint;
		} else if (extension.endsWith(".txt")) {
			fileType = FileType.TEXT;
		} else if (extension.endsWith(".mp3")) {
			fileType = FileType.MP3;
		} else if (extension.endsWith(".mp2")) {
			fileType = FileType.MP2;
		} else if (extension.endsWith(".wav")) {
			fileType = FileType.WAVE;
		} else if (extension.endsWith(".mpeg") || extension.endsWith(".mpg")
				|| extension.endsWith(".mpe")) {
			fileType = FileType.MPEG;
		} else if (extension.endsWith(".mov")) {
			fileType = FileType.MOV;
		} else if (extension.endsWith(".sws")) {
			fileType = FileType.SWS;
		} else if (extension.endsWith(".swso")) {
			fileType = FileType.SWSO;
		} else if (extension.endsWith(".swsx")) {
			fileType = FileType.SWSX;
		} else if (extension.endsWith(".zip")) {
			fileType = FileType.ZIP;
		}

		return fileType;

	}
}
