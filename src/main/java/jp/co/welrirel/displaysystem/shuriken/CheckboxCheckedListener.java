/*
 * Writes one checkbox row's checked state into the activity's checkedStates, at the position fixed
 * when the row was bound.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.widget.CompoundButton;

class CheckboxCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final HistoryListAdapter checkboxGroup;
    /**
     * Row position in checkedStates, set once at construction.
     */
    final int index;

    CheckboxCheckedListener(HistoryListAdapter checkboxGroup, int index) {
        this.checkboxGroup = checkboxGroup;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checkboxGroup.activity.checkedStates.set(index, isChecked);
    }
}
