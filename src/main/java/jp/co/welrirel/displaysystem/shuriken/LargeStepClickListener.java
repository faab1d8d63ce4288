/*
 * Click handler that sets the pen width to the preset 16, moves the width seek bar to match and
 * redraws the preview with the current color.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class LargeStepClickListener
  implements View.OnClickListener
{
  final PenSettingsDialogFragment target;

  LargeStepClickListener(PenSettingsDialogFragment paramPenSettingsDialogFragment)
  {
    this.target = paramPenSettingsDialogFragment;
  }

  public void onClick(View paramView)
  {
    this.target.width = 16;
    // Seek bar progress is width minus one, so width 16 becomes progress 15.
    this.target.widthSeekBar.setProgress(-1 + this.target.width);
    PenSettingsDialogFragment localPenSettingsDialogFragment = this.target;
    localPenSettingsDialogFragment.drawPreview(localPenSettingsDialogFragment.color, this.target.width);
  }
}
