/*
 * Touch listener that hides the activity's help layout and help image on any touch, returning true
 * so the event is consumed.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.MotionEvent;
import android.view.View;

class HideViewsTouchListener implements android.view.View.OnTouchListener
{
	final ShurikenActivity activity;

	HideViewsTouchListener(ShurikenActivity shurikenactivity)
	{
		activity = shurikenactivity;
	}

	public boolean onTouch(View view, MotionEvent motionevent)
	{
		activity.helpLayout.setVisibility(View.GONE);
		activity.helpImage.setVisibility(View.GONE);
		return true;
	}
}
