/*
 * Click handler for a document row: it runs a DocumentSendTask for the item at its fixed position,
 * on a new thread named cancelDocument.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class CancelDocumentClickListener implements View.OnClickListener {
	final DocumentsAdapter adapter;
	final int position;

	CancelDocumentClickListener(DocumentsAdapter a, int i) {
		adapter = a;
		position = i;
	}

	@Override
	public void onClick(View v) {
		DocumentItem item = (DocumentItem) adapter.getItem(position);
		// A null item starts no thread.
		if (item != null) {
			Thread thread = new Thread(new DocumentSendTask(item));
			thread.setName("cancelDocument");
			thread.start();
		}
	}
}
