/*
 * Click handler that asks the fragment to launch the "android.intent.action.SENDTO" action and
 * then closes its menu.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class SendToClickListener
  implements View.OnClickListener
{
  final ReceiveFilesFragment fragment;

  SendToClickListener(ReceiveFilesFragment paramReceiveFilesFragment)
  {
    this.fragment = paramReceiveFilesFragment;
  }

  public void onClick(View paramView)
  {
    this.fragment.launchAction("android.intent.action.SENDTO");
    this.fragment.dismissMenu();
  }
}
