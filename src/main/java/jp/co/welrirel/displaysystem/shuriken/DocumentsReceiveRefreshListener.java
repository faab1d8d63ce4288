/*
 * Dialog button handler that calls start on the given DocumentItem. It then invalidates the
 * activity's file list views so the list is redrawn.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

class DocumentsReceiveRefreshListener implements DialogInterface.OnClickListener {
	final DocumentsReceiveActivity owner;
	final DocumentItem controller;

	DocumentsReceiveRefreshListener( DocumentsReceiveActivity owner, DocumentItem controller ) {
		this.owner = owner;
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.controller.start();
		this.owner.fileList.invalidateViews();
	}
}
