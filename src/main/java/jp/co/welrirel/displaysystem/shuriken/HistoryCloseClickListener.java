/*
 * Finishes the history list activity whichever dialog button was pressed, since which is ignored.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

class HistoryCloseClickListener implements DialogInterface.OnClickListener {
    final HistoryListActivity activity;

    HistoryCloseClickListener(HistoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
