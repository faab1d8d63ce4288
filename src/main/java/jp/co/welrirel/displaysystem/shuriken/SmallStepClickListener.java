/*
 * Click handler that sets the pen width to the preset 8, moves the width seek bar to progress 7
 * and redraws the preview with the current color.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class SmallStepClickListener
  implements View.OnClickListener
{
  final PenSettingsDialogFragment target;

  SmallStepClickListener(PenSettingsDialogFragment paramPenSettingsDialogFragment)
  {
    this.target = paramPenSettingsDialogFragment;
  }

  public void onClick(View paramView)
  {
    this.target.width = 8;
    this.target.widthSeekBar.setProgress(-1 + this.target.width);
    PenSettingsDialogFragment localPenSettingsDialogFragment = this.target;
    localPenSettingsDialogFragment.drawPreview(localPenSettingsDialogFragment.color, this.target.width);
  }
}
