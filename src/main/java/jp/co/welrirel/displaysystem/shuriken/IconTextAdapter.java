/*
 * Builds each row from the given layout resource and fills it from a list of AppInfo entries; the
 * fragment argument is not stored.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows AppInfo items as an icon plus the package name.
 */
class IconTextAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	private int layoutId;
	private List items;

	public IconTextAdapter(ReceiveFilesFragment owner, Context context,
			int resId, List list) {
		super(context, resId, list);
		layoutId = resId;
		items = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated on every call rather than reusing the recycled view. The layout
		// must contain views tagged icon and text, and the text is drawn in opaque black.
		View v = inflater.inflate(layoutId, null);
		AppInfo entry = (AppInfo) items.get(position);
		android.widget.ImageView image = (android.widget.ImageView) v
				.findViewWithTag("icon");
		image.setImageDrawable(entry.getIcon());
		TextView text = (TextView) v.findViewWithTag("text");
		text.setText(entry.getPackageName());
		text.setTextColor(0xff000000);
		return v;
	}
}
