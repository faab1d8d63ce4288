package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ReceiveFilesFragment owner;

    ItemClickListener(ReceiveFilesFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Order: drop the dialog, report the position, then clear the list. The list is emptied
        // only after sendMail runs.
        owner.mailerDialog.dismiss();
        owner.mailerDialog = null;
        owner.sendMail(position);
        owner.mailerList.clear();
        owner.mailerList = null;
    }
}
