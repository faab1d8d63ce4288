/*
 * Click listener that asks the ReceiveFilesFragment to show its delete dialog, then posts a
 * ShowMenuTask through scheduleUpdate.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

/**
 * 受信ファイル画面のクリックリスナ.
 * 
 * 
 */
class TargetClickListener implements android.view.View.OnClickListener
{
	final ReceiveFilesFragment target;

	TargetClickListener(ReceiveFilesFragment fragment)
	{
		this.target = fragment;
	}

	@Override
	public void onClick(View v)
	{
		target.showDeleteDialog();
		target.scheduleUpdate();
	}

}
