/*
 * Click handler that calls showRenameDialog on its ReceiveFilesFragment and then
 * updatePreview(false) on the same fragment, in that order.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final ReceiveFilesFragment fragment;

    /**
     * コンストラクタ
     */
    ActionClickListener(ReceiveFilesFragment fragment) {
        super();

        this.fragment = fragment;

        return;
    }

    public void onClick(View view) {
        this.fragment.showRenameDialog();
        this.fragment.updatePreview(false);
        return;
    }
}
