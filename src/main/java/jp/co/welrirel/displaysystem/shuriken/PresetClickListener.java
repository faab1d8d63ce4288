/*
 * Sets the eraser dialog's width to 32 and redraws its preview in white; nothing is saved until
 * SelectionClickListener copies the width.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.graphics.Color;
import android.view.View;

class PresetClickListener implements View.OnClickListener {
    final MemoEraserSettingDialogFragment f;

    PresetClickListener(MemoEraserSettingDialogFragment f) {
        this.f = f;
    }

    public void onClick(View v) {
        f.width = 32;
        f.drawPreview(Color.WHITE, 32);
    }
}
