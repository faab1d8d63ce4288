/*
 * Holds a download's secret flag, document id and page, which start as false, an empty id and page
 * 1; the constructor arguments are not stored.
 */
package jp.co.welrirel.displaysystem.shuriken;

class PendingDocument {

	public boolean secret;
	public String documentId;
	public int page;

	PendingDocument(DocumentManager documentmanager, DocumentReceiver documentowner) {
		secret = false;
		documentId = "";
		page = 1;
	}
}
