/*
 * Opens the item menu for a long-pressed file, but only in the memo, receive or documents
 * file-select states, after storing the entry's text as a path in selectedFile. The long click is
 * consumed in every state.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FileLongClickListener implements AdapterView.OnItemLongClickListener {
    final ReceiveFilesFragment f;

    FileLongClickListener(ReceiveFilesFragment f) {
        this.f = f;
    }

    public boolean onItemLongClick(AdapterView av, View v, int position, long id) {
        ScreenState current = f.viewMode.getState();
        if (current == ScreenState.MEMO_FILE_SELECT || current == ScreenState.RECEIVE_FILE_SELECT
            || current == ScreenState.DOCUMENTS_FILE_SELECT) {
            f.selectedFile = new File(((ItemState) f.fileEntries.get(position)).getText());
            f.showItemMenu();
        }
        return true;
    }
}
