/*
 * Click handler that switches the capture-memo fragment's memoSource to the "hand" layer through
 * changeLayer.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class HandClickListener2
  implements View.OnClickListener
{
  final CaptureMemoFragment fragment;

  HandClickListener2(CaptureMemoFragment paramCaptureMemoFragment)
  {
    this.fragment = paramCaptureMemoFragment;
  }

  public void onClick(View view)
  {
    this.fragment.memoSource.changeLayer("hand");
  }
}
