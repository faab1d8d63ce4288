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
		activity.helpLayout.setVisibility(8);
		activity.helpImage.setVisibility(8);
		return true;
	}
}
