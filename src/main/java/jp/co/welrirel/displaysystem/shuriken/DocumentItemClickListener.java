/*
 * Item-click handler for the document list in DocumentsReceiveActivity. A received item whose file
 * exists is displayed. A received item whose file is missing brings up a yes/no dialog offering a
 * new download. Any other item that is not pending is started.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import jp.co.welrirel.displaysystem.shurikenint.R;

class DocumentItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DocumentsReceiveActivity activity;

  DocumentItemClickListener(DocumentsReceiveActivity paramDocumentsReceiveActivity)
  {
    this.activity = paramDocumentsReceiveActivity;
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Locking items keeps the position lookup and the status checks consistent with other code
    // that synchronizes on the same list.
    synchronized (this.activity.items)
    {
      DocumentItem localDocumentItem = (DocumentItem)this.activity.items.get(position);
      if (localDocumentItem.getStatus() == Document.DOWNLOAD_STATUS.RECEIVED)
      {
        if (localDocumentItem.exists2())
        {
          DocumentsReceiveActivity.displayItem(this.activity, localDocumentItem);
        }
        else
        {
          // Ask whether the document should be downloaded again
          AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
          builder.setMessage(R.string.msg_download_again);
          // Yes runs DocumentsReceiveRefreshListener and No runs DocumentsReceiveReadyListener.
          // Cancelling with back runs neither.
          builder.setPositiveButton(R.string.dialog_button_yes, new DocumentsReceiveRefreshListener(this.activity, localDocumentItem));
          builder.setNegativeButton(R.string.dialog_button_no, new DocumentsReceiveReadyListener(this.activity, localDocumentItem));
          builder.setCancelable(true);
          builder.create().show();
        }
      }
      else if (!localDocumentItem.isPending())
      {
        localDocumentItem.start();
        // invalidateViews redraws the rows so the started item's new state is shown.
        this.activity.fileList.invalidateViews();
      }
    }
  }
}
