/*
 * Clears the selection flag on every received-file entry and zeroes the selected count, then
 * updates the selection buttons and redraws the list to match.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.util.List;

class DeselectAllClickListener implements View.OnClickListener {
    final ReceiveFilesFragment host;
    DeselectAllClickListener(ReceiveFilesFragment host) {
        this.host = host;
    }

    public void onClick(View v) {
        for (ItemState item: (List<ItemState>) host.fileEntries) {
            item.setFlag(false);
        }

        host.selectedCount = 0;
        host.updateSelectionButtons();
        host.fileAdapter.notifyDataSetChanged();
    }
}
