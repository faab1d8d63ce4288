/*
 * On click, sets the owning PenSettingsDialogFragment's color to a black resource picked by its
 * alpha flag, then redraws the preview with that color and the current width.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.res.Resources;
import android.view.View;

import jp.co.welrirel.displaysystem.shurikenint.R;

class ColorToggleClickListener implements View.OnClickListener {
    final PenSettingsDialogFragment owner;

    ColorToggleClickListener(PenSettingsDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        final Resources resources = owner.getResources();
        owner.color = resources.getColor(owner.alpha?R.color.MEMO_BLACK_TRANS:R.color.MEMO_BLACK);
        // The color is stored on the owner first, so the preview and any later reads agree.
        owner.drawPreview(owner.color, owner.width);
    }
}
