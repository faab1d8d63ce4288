/*
 * Applies the pen settings dialog to the activity when its button is clicked. The dialog's alpha
 * flag, color and width are copied into the activity fields for the pen chosen by selectedTool (0,
 * 1 or 2), and then always into the text fields as well. The alpha flag picks the top byte of the
 * color: 0x80 when set, 0xff when clear. The color is ORed in place on the dialog before each
 * copy, and the dialog is dismissed last.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

/**
 * ペン設定ダイアログの設定内容を反映する。
 * @see PenSettingsDialogFragment
 */
class ColorSelectListener implements View.OnClickListener {
    
    final PenSettingsDialogFragment dialog;
    
    ColorSelectListener(PenSettingsDialogFragment _dialog) {
        dialog = _dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog must be attached to a ShurikenActivity, because the result of getActivity()
        // is cast directly.
        ShurikenActivity act = (ShurikenActivity)dialog.getActivity();
        
        // A selectedTool outside 0 to 2 skips all three pen branches, so only the text fields
        // below change.
        if(act.selectedTool == 0) {
            act.blackSelected = dialog.alpha;
            if (act.blackSelected) {
                dialog.color = dialog.color | 0x80000000;
            }
            else {
                dialog.color = dialog.color | 0xff000000;
            }
            act.blackColor = dialog.color;
            act.blackVisibility = dialog.width;
        }
        else if(1 == act.selectedTool) {
            act.redSelected = dialog.alpha;
            if (act.redSelected) {
                dialog.color = dialog.color | 0x80000000;
            }
            else {
                dialog.color = dialog.color | 0xff000000;
            }
            act.redColor = dialog.color;
            act.redVisibility = dialog.width;
        }
        else if(2 == act.selectedTool) {
            act.blueSelected = dialog.alpha;
            if (act.blueSelected) {
                dialog.color = dialog.color | 0x80000000;
            }
            else {
                dialog.color = dialog.color | 0xff000000;
            }
            act.blueColor = dialog.color;
            act.blueVisibility = dialog.width;
        }
        // This runs for every tool value, so the text settings always end up equal to the values
        // just applied.
        act.textSelected = dialog.alpha;
        if (act.textSelected) {
            dialog.color = dialog.color | 0x80000000;
        }
        else {
            dialog.color = dialog.color | 0xff000000;
        }
        act.textColor = dialog.color;
        act.textVisibility = dialog.width;
        dialog.dismiss();
    }
}
