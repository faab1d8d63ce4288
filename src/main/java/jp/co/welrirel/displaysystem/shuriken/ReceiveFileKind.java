/*
 * Three kinds of received file, as a plain enum with no extra data.
 */
package jp.co.welrirel.displaysystem.shuriken;

enum ReceiveFileKind{
	RECEIVE_FILE,
	QUICK_FILE,
	DOCUMENTS
}
