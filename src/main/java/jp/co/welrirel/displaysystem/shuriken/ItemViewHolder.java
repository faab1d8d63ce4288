/*
 * Plain holder for a list row's checkbox, label and icon views.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	public CheckBox checkBox;
	public TextView label;
	public ImageView icon;
}
