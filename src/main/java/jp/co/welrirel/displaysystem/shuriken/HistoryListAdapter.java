/*
 * List adapter over activity.filePaths with one row per path. Each row shows its checked state
 * from activity.checkedStates and a thumbnail decoded from the file. Paths that are not regular
 * files are reported as disabled, and row views are recycled using a ViewHolder stored as the
 * view's tag.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.io.File;
import java.util.Calendar;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * Draws items on a list of documents/images.
 */
class HistoryListAdapter extends BaseAdapter {
	final HistoryListActivity activity;
	
	@Override
	public Object getItem(int position) {
		return activity.filePaths.get(position);
	}

	private LayoutInflater inflater = null;

	public HistoryListAdapter(HistoryListActivity activity, Context c) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return activity.filePaths.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public boolean isEnabled(int position) {

		// Directories and missing paths are disabled, because isFile is false for both.
		File file = new File(activity.filePaths.get(position));
		if (file.isFile()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup vg) {
		ViewHolder holder = null;

		View view = null;
		if (convertView == null) {
			view = inflater.inflate(R.layout.history_row, null);
			holder = new ViewHolder(this);
			holder.checkBox = (CheckBox) view.findViewById(R.id.check_select);
			holder.icon = (ImageView) view.findViewById(R.id.icon_image);
			
		} else {
			view = convertView;
			// A recycled row carries the ViewHolder set by the setTag call at the end of an
			// earlier getView.
			holder = (ViewHolder) view.getTag();
		}

		// The listener is replaced before setChecked, so any change event fires on the listener
		// bound to this position rather than the row's previous one.
		holder.checkBox.setOnCheckedChangeListener(new CheckboxCheckedListener(this, position));
		holder.checkBox.setChecked(activity.checkedStates.get(position));
		holder.checkBox.setOnClickListener(new SelectionClickListener2(this, position));

			
		File file = new File(activity.filePaths.get(position));

		//Thumbnail
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        // A sample size of 2 decodes at half width and half height, so a 1280x960 image gives a
        // 640x480 thumbnail. A file that cannot be decoded gives null, which leaves the icon
        // empty.
        opt.inSampleSize = 2;

        Bitmap b = null;
        b = BitmapFactory.decodeFile(file.toString(), opt);
        holder.icon.setImageBitmap(b);

		Calendar c = Calendar.getInstance();
		long date = file.lastModified();
		c.setTimeInMillis(date);

		view.setTag(holder);
		return view;
	}
}
