/*
 * Handles a back click from the memo screen. If the memo is modified and still has unsaved
 * content, a dialog offers save, cancel, or leave without saving. Otherwise the flags are cleared
 * and the capture animation plays.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.AlertDialog;
import android.view.View;

import jp.co.welrirel.displaysystem.shurikenint.R;

class MemoBackClickListener implements View.OnClickListener {
	MemoBackClickListener(MenuFragment that) { this.fragment = that; }

	@Override
	public void onClick(View v) {
		ShurikenActivity activity = (ShurikenActivity)this.fragment.getActivity();

		if (activity.memoModified) {
			if (activity.hasUnsavedMemo()) {
				 AlertDialog.Builder dialog = new AlertDialog.Builder(this.fragment.getActivity());
				 dialog.setMessage(R.string.memo_save_question_msg);
				 dialog.setPositiveButton(R.string.dialog_button_save, new MemoSaveDialogListener(this));
				 dialog.setNeutralButton(R.string.dialog_button_cancel, new CancelClickListener(this));
				 dialog.setNegativeButton(R.string.dialog_button_no_save_start, new ShurikenExitClickListener(this));
				 dialog.create().show();
				 // Returning here skips the animation; the dialog's button listeners decide what
				 // happens next.
				 return;
			}
			else {
				// The memo is marked modified but has nothing unsaved, so both flags are reset
				// before leaving.
				activity.memoModified = false;
				activity.setUnsavedMemo(false);
			}
		}
		this.fragment.playCaptureAnimation();
	}

	final MenuFragment fragment;
}
