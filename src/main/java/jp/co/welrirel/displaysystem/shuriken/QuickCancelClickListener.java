/*
 * Click listener that asks the CpcpClient singleton to quick-cancel a transfer identified by its
 * source key and entry key, logging whether it succeeded.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.util.Log;
import android.view.View;

class QuickCancelClickListener implements View.OnClickListener
{
    final ReceivedFileEntry task;

    @Override
	public void onClick(View view)
    {
      // Selected entries are left alone, and the click does nothing.
      if (this.task.isSelected()) {
        return;
      }
      Log.d("SHURIKEN", "GO Qucik Cancel.");
      Log.d("SHURIKEN", CpcpClient.getInstance().quickCancel(this.task.getSource().key, this.task.key) ? "Qucik Cancel OK." : "Qucik Cancel Err.");
    }

    QuickCancelClickListener(final TransferListAdapter adapter, final ReceivedFileEntry task) {
      this.task = task;
    }
}
