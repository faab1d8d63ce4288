/*
 * Holder for a history row's check box and icon views; the adapter argument is unused.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.widget.CheckBox;
import android.widget.ImageView;

class ViewHolder
{
  CheckBox checkBox;
  ImageView icon;

  ViewHolder(HistoryListAdapter adapter)
  {
  }
}
