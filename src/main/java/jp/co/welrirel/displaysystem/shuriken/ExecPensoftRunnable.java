/*
 * Checks the shared CpcpClient's write status and posts an ExecPensoftDialogRunnable to the owning
 * fragment's UI handler only when the status is EXEC_PENSOFT. When there is no client instance, it
 * does nothing.
 */
package jp.co.welrirel.displaysystem.shuriken;

class ExecPensoftRunnable implements Runnable
{
    final ScreenMenuManager owner;

    ExecPensoftRunnable(ScreenMenuManager owner) {
        this.owner = owner;
    }
    public void run()
    {
        CpcpClient cpcpHandler = CpcpClient.getInstance();
        if (cpcpHandler == null) {
            return;
        }
        if (cpcpHandler.getWriteStatus() == PenSoftStatus.EXEC_PENSOFT) {

			owner.owner.uiHandler.post(new ExecPensoftDialogRunnable(owner));
        }
    }
}
