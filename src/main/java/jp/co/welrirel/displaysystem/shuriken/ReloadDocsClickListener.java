/*
 * Click handler that clears the document list's adapter. It then runs a StopTask for the
 * activity's downloader on a new thread named "SendReqDocInfo", keeping that work off the UI
 * thread.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class ReloadDocsClickListener
  implements View.OnClickListener
{
  final DocumentsReceiveActivity activity;

  public void onClick(View view)
  {
    this.activity.fileList.setAdapter(null);
    Thread thread = new Thread(new StopTask(this.activity.downloader));
    thread.setName("SendReqDocInfo");
    thread.start();
  }

  ReloadDocsClickListener(DocumentsReceiveActivity paramDocumentsReceiveActivity)
  {
    this.activity = paramDocumentsReceiveActivity;
  }
}
