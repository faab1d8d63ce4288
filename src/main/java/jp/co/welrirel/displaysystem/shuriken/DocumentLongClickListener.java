/*
 * Handles a long press on a row of the document list. It reads the DocumentItem at that position
 * while holding the lock on the activity's item list. If exists2() holds, it shows a cancelable
 * dialog titled with the file name, with actions from a string array resource handled by
 * FileActionDialogListener.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * 一覧のアイテムがLongClickされた時に、動作を処理するためのクラス。
 * @see DocumentsReceiveActivity
 */
class DocumentLongClickListener implements AdapterView.OnItemLongClickListener {
    
    DocumentLongClickListener(DocumentsReceiveActivity _activity) {
        activity = _activity;
    }

    final DocumentsReceiveActivity activity;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
        // Holds the list's lock so the lookup does not interleave with other code that
        // synchronizes on the same list.
        synchronized (activity.items) {
            final DocumentItem item = (DocumentItem)activity.items.get(position);
            if (item.exists2()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle(item.getFileName());
                Resources resources = activity.getResources();
                String[] items = resources.getStringArray(R.array.documentListLongTap);
                dialog.setItems(items, new FileActionDialogListener(this, item));
                dialog.setCancelable(true);
                dialog.create().show();
            }
        }
        // Reports the long press as not consumed, so the AdapterView may go on with its default
        // long-click handling.
        return false;
    }
}
