/*
 * Dialog button listener that shows the resolved save directory in a short toast, clears the
 * activity's memoModified field and its unsaved-memo state, and plays the capture animation.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;
import android.widget.Toast;

import jp.co.welrirel.displaysystem.shurikenint.R;

class MemoSaveDialogListener implements android.content.DialogInterface.OnClickListener
{

	MemoSaveDialogListener(MemoBackClickListener memobackclicklistener)
	{
		owner = memobackclicklistener;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		ShurikenActivity shurikenactivity = (ShurikenActivity)owner.fragment.getActivity();
		// Relies on MenuFragment's static controller being set before this dialog is answered.
		String saveDir = MenuFragment.controller.resolvePath(shurikenactivity.getSaveDir());
		Toast.makeText(shurikenactivity, owner.fragment.getString(R.string.memo_save_msg, saveDir), Toast.LENGTH_SHORT).show();
		shurikenactivity.memoModified = false;
		shurikenactivity.setUnsavedMemo(false);
		owner.fragment.playCaptureAnimation();
	}

	final MemoBackClickListener owner;
}
