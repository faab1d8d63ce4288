package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

/**
 * ダイアログボタンのリスナー
 */
class ShurikenExitClickListener implements DialogInterface.OnClickListener {

	ShurikenExitClickListener(MemoBackClickListener owner) {
		this.owner = owner;
	}
	
	/** 参照元 */
	final MemoBackClickListener owner;

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int)
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// The cast assumes the host activity is a ShurikenActivity.
		ShurikenActivity activity = (ShurikenActivity) owner.fragment.getActivity();
		// Both unsaved markers are cleared first, so the memo is dropped and the new capture starts
		// with no changes pending.
		activity.memoModified = false;
		activity.setUnsavedMemo(false);
		owner.fragment.playCaptureAnimation();
	}
}
