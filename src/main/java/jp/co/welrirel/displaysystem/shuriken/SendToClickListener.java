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

  /**
   * Passes the selected file with the SENDTO action, then closes the menu.
   */
  public void onClick(View paramView)
  {
    ReceiveFilesFragment.access$3300(this.fragment, this.fragment.selectedFile, "android.intent.action.SENDTO");
    this.fragment.dismissMenu();
  }
}
