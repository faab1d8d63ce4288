/*
 * Marks every received-file entry selected, counting as it goes so selectedCount ends equal to the
 * list size. It then refreshes the selection buttons and redraws the list.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.util.List;

class SelectAllClickListener implements View.OnClickListener {
    final ReceiveFilesFragment host;
    SelectAllClickListener(ReceiveFilesFragment host) {
        this.host = host;
    }

    public void onClick(View v) {
        // Reset first so that repeated clicks do not add to an earlier count.
        host.selectedCount = 0;

        for (ItemState item: (List<ItemState>) host.fileEntries) {
            item.setFlag(true);
            host.selectedCount++;
        }

        host.updateSelectionButtons();
        host.fileAdapter.notifyDataSetChanged();
    }
}
