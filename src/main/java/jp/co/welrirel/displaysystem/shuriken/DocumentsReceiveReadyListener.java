/*
 * Dialog button handler that sets the given DocumentItem's status to READY. It then invalidates
 * the activity's file list views so the row is redrawn with that status.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

class DocumentsReceiveReadyListener implements DialogInterface.OnClickListener {
	final DocumentsReceiveActivity owner;
	final DocumentItem controller;

	DocumentsReceiveReadyListener( DocumentsReceiveActivity owner, DocumentItem controller ) {
		this.owner = owner;
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.controller.setStatus( Document.DOWNLOAD_STATUS.READY );
		this.owner.fileList.invalidateViews();
	}
}
