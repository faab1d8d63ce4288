/*
 * Turns the activity's items list of DocumentItem objects into rows for a list view. getCount,
 * getItem and getView all lock on activity.items, so their reads are serialized with any other
 * code that locks the same list. getView reuses recycled rows through the DocumentRowHolder stored
 * as the view tag, then sets the icon, name, status image, attribute block and cancel button by
 * the item's download status.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import jp.co.welrirel.displaysystem.shuriken.Document.DOWNLOAD_STATUS;
import jp.co.welrirel.displaysystem.shurikenint.R;

class DocumentsAdapter extends BaseAdapter {
    
    private LayoutInflater inflater;
    final DocumentsReceiveActivity activity;
    
    public DocumentsAdapter(DocumentsReceiveActivity activity, Context context) {
        super();
        this.activity = activity;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    
    /**
     * The unlocked null check comes first because synchronizing on a null reference throws
     * NullPointerException; the check is then repeated under the lock.
     */
    public int getCount() {
        if (activity.items == null) {
            return 0;
        }
        synchronized (activity.items) {
            if (activity.items == null) {
                return 0;
            } else {
                return activity.items.size();
            }
        }
    }

    
    /**
     * An empty list gives null instead of letting get throw; an out-of-range position on a
     * non-empty list still throws IndexOutOfBoundsException.
     */
    public Object getItem(int position) {
        synchronized (activity.items) {
            if (activity.items == null || activity.items.size() == 0) {
                return null;
            } else {
                return activity.items.get(position);
            }
        }
    }

    /**
     * Ids are plain positions, so they shift whenever the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        synchronized (activity.items) {
            // ViewHolder
            DocumentRowHolder holder;

            // A new row is inflated and its children looked up once; a recycled row gets them back
            // from its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.documents_line, null);

                holder = new DocumentRowHolder(this);
                holder.icon = (ImageView) convertView.findViewById(R.id.iconImage);
                holder.fileName = (TextView) convertView.findViewById(R.id.fileNameText);
                holder.attributes = (LinearLayout) convertView.findViewById(R.id.attributeLayout);
                holder.fileSize = (TextView) convertView.findViewById(R.id.fileSizeText);
                holder.updateTime = (TextView) convertView.findViewById(R.id.updateTimeText);
                holder.statusImage = (ImageView) convertView.findViewById(R.id.statusImage);
                holder.cancelImage = (ImageView) convertView.findViewById(R.id.cancelImage);

            } else {
                holder = (DocumentRowHolder) convertView.getTag();
            }

            DocumentItem thisItem = activity.items.get(position);
            holder.fileName.setText(thisItem.getFileName());
            holder.icon.setImageResource(thisItem.getFileType());
            // Cancel visibility and the status image are reset on every call because a recycled
            // row may still show the previous item's state.
            holder.cancelImage.setVisibility(View.GONE);
            holder.statusImage.setImageBitmap(null);
            // A fresh listener bound to this position replaces the earlier one, so a recycled row
            // acts on the item it now shows.
            holder.cancelImage.setOnClickListener(new CancelDocumentClickListener(this, position));
            // ファイル状態のアイコン表示
            DOWNLOAD_STATUS status = thisItem.getStatus();

            if (status == DOWNLOAD_STATUS.RECEIVED) {

                holder.statusImage.setImageResource(R.drawable.received_ok);

                // 「受信済」なら他の項目も表示する
                if (thisItem.exists2()) {
                    // 実体ファイルが存在する場合は、サイズと更新日時を表示する
                    holder.attributes.setVisibility(View.VISIBLE);

                    // サイズの表示
                    holder.fileSize.setText(ReceiveFilesFragment.formatSize(thisItem.getFileSize()));

                    // 更新日時の表示
                    long lastModified = thisItem.getLastModified();
                    // Each %t conversion reads the same Calendar in the default time zone. Fields
                    // are zero-padded, a trailing space follows the seconds, and Locale.ENGLISH
                    // keeps the digits ASCII.
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(lastModified);
                    String modifyDate = String.format(Locale.ENGLISH,
                            "%tY/%tm/%td %tH:%tM:%tS ", c, c, c, c, c, c);
                    holder.updateTime.setText(modifyDate);
                } else {
                    // 「受信済」だが、実体ファイルが存在しない場合
                    // サイズと更新日時は表示しない
                    holder.attributes.setVisibility(View.GONE);
                    // The texts are cleared as well as hidden, so a recycled row never keeps
                    // another file's size or time.
                    holder.fileSize.setText("");
                    holder.updateTime.setText("");
                }
            } else if (status == DOWNLOAD_STATUS.STAY) {
                holder.statusImage.setImageResource(R.drawable.receive_stay);
                holder.attributes.setVisibility(View.GONE);
                // STAY and DOWNLOADING are the only statuses that show the cancel button; every
                // other branch leaves it GONE.
                holder.cancelImage.setVisibility(View.VISIBLE);

            } else if (status == DOWNLOAD_STATUS.DOWNLOADING) {

                holder.statusImage.setImageResource(R.drawable.receive_receiving);
                holder.attributes.setVisibility(View.GONE);
                holder.cancelImage.setVisibility(View.VISIBLE);

            } else if (status == DOWNLOAD_STATUS.ERROR) {
                holder.statusImage.setImageResource(R.drawable.receive_error);
                holder.attributes.setVisibility(View.GONE);
                holder.cancelImage.setVisibility(View.GONE);

            } else {
                // それ以外は受信開始のアイコンを表示する
                holder.statusImage.setImageResource(R.drawable.receive_start);
                holder.attributes.setVisibility(View.GONE);
            }
            // Setting the tag is required for newly inflated rows and has no effect on recycled
            // ones.
            convertView.setTag(holder);
            return convertView;
        }
    }

}
