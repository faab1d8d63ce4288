package jp.co.welrirel.displaysystem.shuriken;

/**
 * Holds the download state of a document (DocumentItem).
 */
public class Document {
/**
 * Declaration order fixes each constant's ordinal().
 */
public enum DOWNLOAD_STATUS {
	READY,
	STAY,
	DOWNLOADING,
	RECEIVED,
	ERROR;
}
}
