/*
 * Holds the icon, name, date and size views of one file row; the adapter argument is not kept.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.widget.ImageView;
import android.widget.TextView;

class FileRowViewHolder
{
	ImageView icon;
	TextView name;
	TextView date;
	TextView size;

    FileRowViewHolder(FileListAdapter adapter) {
    }
}
