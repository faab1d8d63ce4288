package jp.co.welrirel.displaysystem.shuriken;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Copies a row's checked state onto the checkbox at the same position in checkBoxes. The
 * position is fixed at construction.
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final QuickSendAdapter adapter;
	final int position;

	CheckedChangeListener(QuickSendAdapter a, int i) {
		adapter = a;
		position = i;
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		((CheckBox)adapter.activity.checkBoxes.get(position)).setChecked(isChecked);
	}
}
