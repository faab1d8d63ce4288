package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

import java.io.File;

/**
 * Callback to perform operations on the local copy of the document.
 */
class FileActionDialogListener implements DialogInterface.OnClickListener {
	final DocumentLongClickListener parent;
	final DocumentItem item;
	
	FileActionDialogListener(DocumentLongClickListener listener, DocumentItem item) {
		this.parent = listener;
		this.item = item;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the chosen item index: 0 opens and 1 deletes the local copy. Other values,
		// including the negative button constants, do nothing.
		switch (which) {
		case 0: // open
			DocumentsReceiveActivity.openFile(parent.activity, new File(item.getLocalPath()));
			break;
		case 1: // delete local copy
			File f = new File(item.getLocalPath());
			DocumentsReceiveActivity.deleteLocalFile(parent.activity, f);
			break;
		default:
			// nothing
			break;
		}
	}
}
