/*
 * Shows a list of Bitmap items as avatar rows, reusing row views through a TabIconHolder kept in
 * each view's tag, and highlights the row whose position equals the login activity's counter2.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

import jp.co.welrirel.displaysystem.shurikenint.R;

public class AvatarAdapter extends ArrayAdapter
{
    /**
     * Read on every getView call, so the highlight follows counter2 whenever the list is redrawn.
     */
    final LoginActivity activity;
    private LayoutInflater inflater;
    private TabIconHolder holder;

    public AvatarAdapter(LoginActivity activity, Context context,
        List objects) {
        super(context, R.layout.login_avatar_list, objects);
        this.activity = activity;

        inflater = (LayoutInflater)context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.login_avatar_list, null);
            holder = new TabIconHolder();
            holder.icon = (ImageView)view.findViewById(R.id.imageView1);
            view.setTag(holder);
        }
        else {
            holder = (TabIconHolder)convertView.getTag();
            view = convertView;
        }
        holder.icon.setImageBitmap((Bitmap)getItem(position));
        // The row at counter2 gets an opaque 0xFF00FFFF background; every other row is set fully
        // transparent, which also clears a highlight left on a reused view.
        view.setBackgroundColor(position == activity.counter2 ? 0xFF00FFFF : 0x00000000);
        return view;
    }
}
