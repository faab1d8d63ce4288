/*
 * Switch listener that calls startShakeListening on the ShurikenFragment when the button becomes
 * checked and stopShakeListening when it is unchecked, so shake detection follows the toggle's
 * state.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.widget.CompoundButton;

/**
 * チェック状態に応じてシェイク検出を開始・停止する.
 * 
 * 
 */
class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	final ShurikenFragment fragment;

	ToggleCheckedListener(ShurikenFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
		{
			fragment.startShakeListening();
		}
		else
		{
			fragment.stopShakeListening();
		}
	}

}
