/*
 * Runnable that asks the CpcpClient singleton to cancel the request for this item's URL. Any
 * exception is printed and swallowed, so the thread ends quietly.
 */
package jp.co.welrirel.displaysystem.shuriken;

/**
 * ドキュメントの要求をキャンセルする
 */
class DocumentSendTask implements Runnable {
	
	/**
	 * コンストラクタ
	 * @param document 対象のドキュメント
	 */
	DocumentSendTask(DocumentItem document) {
		this.document = document;
	}
	
	final DocumentItem document;

	/* (非 Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		try {
			CpcpClient.getInstance().cancelDocument(document.getUrl());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
