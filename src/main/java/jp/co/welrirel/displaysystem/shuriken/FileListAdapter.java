/*
 * Lists the path strings in the browser fragment's items, one row per path. Each row shows an icon
 * (parent, folder, or one chosen by MIME type), the file name, the modification time and, for
 * regular files only, the size. Row views are reused through a FileRowViewHolder stored in each
 * view's tag.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import jp.co.welrirel.displaysystem.shurikenint.R;

class FileListAdapter extends BaseAdapter {
    final FileBrowserFragment owner;
    private LayoutInflater inflater;

    FileListAdapter(FileBrowserFragment owner, Context context) {
        super();
        this.owner = owner;

        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // Reads owner.items live, so the adapter must be notified after that list changes.
        return this.owner.items.size();
    }

    public Object getItem(int position) {
        return (String) this.owner.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns true for every position, whether the path is a file or a directory.
     */
    public boolean isEnabled(int position) {
        File file = new File((String)owner.items.get(position));
        if (file.isFile()) {
            return true;
        }
        return true;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        FileRowViewHolder holder = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.filelist_line, null);
            holder = new FileRowViewHolder(this);

            holder.icon = (ImageView) view.findViewById(R.id.icon_image);
            holder.name = (TextView) view.findViewById(R.id.sdtext1);
            holder.date = (TextView) view.findViewById(R.id.sdtext2);
            holder.size = (TextView) view.findViewById(R.id.sdtext3);
        } else {
            holder = (FileRowViewHolder) convertView.getTag();
            view = convertView;
        }

        File file = new File((String) owner.items.get(position));
        // The parent icon is used only for ".." at the first position.
        if (position == 0 &&
                        "..".equals((String) owner.items.get(position))) {
            holder.icon.setImageResource(R.drawable.fileselect_parent);
        } else if (!file.isDirectory()) {
            String name = file.getName();

            holder.icon.setImageResource(
                    ThumbnailLoader.iconResourceFor(MimeTypes.getFileType(name)));
        } else {
            holder.icon.setImageResource(R.drawable.fileicon_folder);
        }

        holder.name.setText(file.getName());
        // Size and date are blanked first because a reused row may still show the previous entry's
        // values.
        holder.size.setText("");
        holder.date.setText("");
        // Rows named ".." keep an empty date and size.
        if (file.getName().equalsIgnoreCase("..") == false) {
                String size = ReceiveFilesFragment.formatSize(file.length());
                long lastModifiedTime = file.lastModified();

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(lastModifiedTime);

                // Formats the time as year/month/day hour:minute:second with a trailing space.
                // Locale.ENGLISH keeps the output independent of the device locale.
                String dateTime = String.format(Locale.ENGLISH, "%tY/%tm/%td %tH:%tM:%tS ",
                        calendar, calendar, calendar, calendar, calendar, calendar);
                holder.date.setText(dateTime);
                // Directories show only the date; the size is filled in for regular files.
                if (file.isFile()) {
                        holder.size.setText(size);
            }
        }

        // The tag is set on every call, including the first inflate where the holder is new.
        view.setTag(holder);
        return view;
    }
}
