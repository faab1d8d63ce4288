/*
 * Lists send destinations from the activity's deviceEntries, one row each with an avatar
 * thumbnail, a name and a check box. Check states live in the activity's checkBoxes list at the
 * same position, and each bind gives the box a new CheckedChangeListener for that position.
 * Recycled rows are reused through the ItemViewHolder kept as the view tag.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Locale;

import jp.co.welrirel.displaysystem.shurikenint.R;

class QuickSendAdapter extends BaseAdapter {
    
    private LayoutInflater inflater;
    final QuickFileSendActivity activity;
    
    public  QuickSendAdapter(QuickFileSendActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }
    
    public int getCount() {
        if (activity.deviceEntries == null) {
            return 0;
        } else {
            return activity.deviceEntries.size();
        }
    }

    public DeviceEntry getItem(int position) {
        if (activity.deviceEntries == null) {
            return null;
        } else {
            return activity.deviceEntries.get(position);
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.quick_send_list_item, null);

            holder = new ItemViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.receiver_image);
            holder.label = (TextView) convertView.findViewById(R.id.receiver_name_text);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.receiver_check);

        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        
        // The name falls back to an empty string when the entry has neither application nor
        // device.
        DeviceEntry s = getItem(position);
        String name;
        if (s.application != null) {
            // アプリのメタデータ
            name = s.application.customDeviceName;
        } else {
            // 機器のメタデータ
            name = (s.device != null) ?  s.device.name : "";
        }
        
        holder.label.setText(name);
        
        // Only positive avatar ids load a thumbnail: id 5 opens avatar/thumbnail_user05.png and id
        // 12 opens thumbnail_user12.png. If the asset cannot be opened, the exception is logged
        // with the id and the icon is cleared.
        if (s.avatarId > 0) {
            ImageView iconImageView = holder.icon;
            Bitmap bitmap;
            try {
                String path = String.format(Locale.ENGLISH, "avatar/thumbnail_user%02d.png", Integer.valueOf(s.avatarId));
                InputStream in = activity.getResources().getAssets().open(path);
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    // The stream is closed even when decoding throws.
                    in.close();
                }
            } catch (Exception e) {
                Log.d("SHURIKEN", "Failure:Creating avatar image. index=" + s.avatarId);
                bitmap = null;
            }
            iconImageView.setImageBitmap(bitmap); 
        } else {
            holder.icon.setImageBitmap(null);
        }
        
        // The old listener is removed before setChecked; otherwise restoring the state on a
        // recycled row would fire the previous row's listener.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(activity.checkBoxes.get(position).isChecked());
        holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this,position));

        convertView.setTag(holder);


        return convertView;
    }

}
