/*
 * Saves the dialog's width as the activity's toolVisibility, the width DrawingView and
 * RemoteOperationThread use for tool 3, then closes the dialog.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class SelectionClickListener implements View.OnClickListener {
    final MemoEraserSettingDialogFragment f;

    SelectionClickListener(MemoEraserSettingDialogFragment f) {
        this.f = f;
    }

    public void onClick(View v) {
        ShurikenActivity a = (ShurikenActivity) f.getActivity();
        a.toolVisibility = f.width;
        f.dismiss();
    }
}
