/*
 * Click handler for the pen settings dialog that sets the pen color to the white memo color and
 * redraws the preview with the current width. When the dialog's alpha flag is set, it uses the
 * translucent variant instead.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.res.Resources;
import android.view.View;

import jp.co.welrirel.displaysystem.shurikenint.R;

class ColorClickListener implements View.OnClickListener {
    final PenSettingsDialogFragment owner;

    ColorClickListener(PenSettingsDialogFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        Resources resources = owner.getResources();
        owner.color = resources.getColor(owner.alpha?R.color.MEMO_WHITE_TRANS:R.color.MEMO_WHITE);
        owner.drawPreview(owner.color, owner.width);
    }

}
