/*
 * Click handler for one row of HistoryListAdapter. It adjusts the activity's checkedCount from
 * that row's stored checked state and then refreshes the buttons.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class SelectionClickListener2
  implements View.OnClickListener
{
  final HistoryListAdapter owner;
  final int index;

  SelectionClickListener2(HistoryListAdapter paramHistoryListAdapter, int position)
  {
    this.owner = paramHistoryListAdapter;
    this.index = position;
  }

  public void onClick(View v)
  {
    // True adds one and false subtracts one, so the count stays right only if checkedStates
    // already holds the row's new state when this runs.
    if (((Boolean)this.owner.activity.checkedStates.get(this.index)).booleanValue())
      this.owner.activity.checkedCount = (1 + this.owner.activity.checkedCount);
    else
      this.owner.activity.checkedCount = (-1 + this.owner.activity.checkedCount);
    this.owner.activity.updateButtons();
  }
}
