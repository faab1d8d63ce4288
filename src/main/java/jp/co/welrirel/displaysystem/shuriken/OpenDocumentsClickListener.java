/*
 * Click handler that clears the document manager's busy flag, updates the menu icon, and opens
 * DocumentsReceiveActivity.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Intent;
import android.view.View;

class OpenDocumentsClickListener implements View.OnClickListener {
    final MenuFragment fragment;
    OpenDocumentsClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // The flag is cleared before isBusy is read, so the icon update sees the cleared state.
        DocumentManager.clearBusyFlag();
        fragment.updateMenuIcon(DocumentManager.isBusy());
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), DocumentsReceiveActivity.class);
        fragment.startActivity(intent);
    }
}
