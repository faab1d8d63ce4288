/*
 * Dialog button listener that finishes the given ShurikenActivity on any button, since the which
 * argument is ignored.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

/**
 * アクティビティを終了.
 * 
 * 
 */
class FinishActivityClickListener implements DialogInterface.OnClickListener
{
	final ShurikenActivity activity;

	FinishActivityClickListener(ShurikenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
