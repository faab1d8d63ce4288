/*
 * Queries the pen software state in the background and applies the result on the UI thread.
 * onPreExecute marks the screen menu shown and disables the activity menu. doInBackground reads
 * the write status and requests an operation. onPostExecute undoes both settings before acting on
 * the result.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.os.AsyncTask;
import android.view.View;

import jp.co.welrirel.displaysystem.shurikenint.R;

public class PensoftLoadTask extends AsyncTask<Void, Void, Void>
{
    private ScreenPoint result;
    private PenSoftStatus status;
    private Exception error;
    final ScreenMenuManager owner;

    protected Void doInBackground(Void... params)
    {
        status = CpcpClient.getInstance().getWriteStatus();
        try {
            // Requests with false when the pen software is running or writable, and with true in
            // every other status.
            if ((status == PenSoftStatus.EXEC_PENSOFT)
                || (status == PenSoftStatus.ENABLE_WRITE)) {
                result = owner.screenMenu.requestOperation(false);
            }
            else {
                result = owner.screenMenu.requestOperation(true);
            }
        }
        catch (Exception e) {
            // The exception is stored instead of thrown, so onPostExecute skips result handling
            // and goes straight to the screen layer.
            error = e;
        }
        return null;
    }

    protected void onPostExecute(Void result)
    {
        // Undoes onPreExecute before any early return, so the menu is re-enabled on every path.
        ScreenMenuManager.setScreenMenuShown(false);
        ((ShurikenActivity)owner.owner.getActivity()).setMenuEnabled(true);
        // A null result or a stored error skips all handling and only switches to the screen layer
        // and refreshes the menu.
        if ((this.result != null) && (error == null)) {
            // Only startY equal to 3 falls through to handleOperationResult and the switch to screen mode;
            // every other value ends at the return below.
            if (this.result.startY != 3) { 
                // NOT_INSTALL and DISABLE_WRITE show a message. ENABLE_WRITE and EXEC_PENSOFT mark
                // a pending control check, handle the result and show the icon layout. Any other
                // status does nothing more.
                if (status == PenSoftStatus.NOT_INSTALL) {
                    owner.showMessageDialog(
                        R.string.msg_pensoft_not_install);
                } else if (status == PenSoftStatus.DISABLE_WRITE) {
                    owner.showMessageDialog(
                        R.string.PenAppIsNotStarted);
                }
                else {
                    if ((status == PenSoftStatus.ENABLE_WRITE) || 
                        (status == PenSoftStatus.EXEC_PENSOFT)) {
                        owner.setPendingControlCheck(true);
                        owner.screenMenu.handleOperationResult(this.result);
                        owner.owner.iconLayout.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            owner.screenMenu.handleOperationResult(this.result);
        }
        MenuFragment.controller.changeLayer("screen");
        owner.owner.refreshMenu();
    }

    public PensoftLoadTask(ScreenMenuManager owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute()
    {
        ScreenMenuManager.setScreenMenuShown(true);
        ((ShurikenActivity)owner.owner.getActivity()).setMenuEnabled(false);
    }
}
