/*
 * Click handler for a CaptureMemoFragment view that does nothing; the constructor ignores its
 * argument.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class EmptyClickListener2
  implements View.OnClickListener
{
  EmptyClickListener2(CaptureMemoFragment paramCaptureMemoFragment)
  {
  }

  public void onClick(View view)
  {
  }
}
