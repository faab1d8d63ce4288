package jp.co.welrirel.displaysystem.shuriken;

/**
 * Declaration order fixes each constant's ordinal().
 */
public enum Document$DOWNLOAD_STATUS {
	READY,
	STAY,
	DOWNLOADING,
	RECEIVED,
	ERROR;
}
