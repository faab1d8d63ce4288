/*
 * Click listener that flips the menu between top- and bottom-anchored layouts; the fragment's
 * loading field is the flag that records which layout is current.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.Gravity;
import android.view.View;

import jp.co.welrirel.displaysystem.shurikenint.R;

class ToggleLayoutClickListener implements android.view.View.OnClickListener
{
	final MenuFragment fragment;

	public void onClick(View view)
	{
		// A true flag means the menu is at the top. This branch moves it to the bottom with
		// matching arrow and background images, then clears the flag.
		if (fragment.loading)
		{
			fragment.iconLayout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			fragment.menuUpDown.setImageResource(R.drawable.remote_menu_display_top_fg);
			fragment.menuBkLeft.setImageResource(R.drawable.remocon_bk_left);
			fragment.menuBkCenter.setImageResource(R.drawable.remocon_bk_center);
			fragment.menuBkRight.setImageResource(R.drawable.remocon_bk_right);
			fragment.loading = false;
		} else
		{
			// Otherwise the menu is anchored to the top with top-edge backgrounds and the flag is
			// set, so the next click reverses it.
			fragment.iconLayout.setGravity(Gravity.TOP | Gravity.LEFT);
			fragment.menuUpDown.setImageResource(R.drawable.remote_menu_display_bottom_fg);
			fragment.menuBkLeft.setImageResource(R.drawable.remocon_bk_top_left);
			fragment.menuBkCenter.setImageResource(R.drawable.remocon_bk_top_center);
			fragment.menuBkRight.setImageResource(R.drawable.remocon_bk_top_right);
			fragment.loading = true;
		}
	}

	ToggleLayoutClickListener(MenuFragment screenfragment)
	{
		fragment = screenfragment;
	}
}
