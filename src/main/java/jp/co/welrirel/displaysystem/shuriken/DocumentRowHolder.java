/*
 * Caches one document row's child views. DocumentsAdapter.getView fills the fields after inflating
 * a row and keeps the holder as the row's tag.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class DocumentRowHolder {
        ImageView icon;
        TextView fileName;
        ImageView statusImage;
        LinearLayout attributes;
        TextView fileSize;
        TextView updateTime;
        ImageView cancelImage;

        DocumentRowHolder(DocumentsAdapter adapter) {
        }
    }
