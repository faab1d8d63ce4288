package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class OpenClickListener implements android.view.View.OnClickListener {
    final ReceiveFilesFragment owner;

    OpenClickListener(ReceiveFilesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.viewMode.moveToEdit();
        owner.updateViewsForMode();
        // The view mode enters edit and the views are updated before the reload. A null currentDir loads
        // the empty path.
        owner.loadDirectory((new StringBuilder()).append((owner.currentDir != null) ? owner.currentDir.getAbsolutePath() : "").toString(), false);
    }
}
