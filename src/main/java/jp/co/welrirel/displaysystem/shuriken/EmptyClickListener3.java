/*
 * Dialog click handler that ignores its fragment argument and takes no action.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

class EmptyClickListener3 implements DialogInterface.OnClickListener {
	EmptyClickListener3 (ReceiveFilesFragment r) {}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
