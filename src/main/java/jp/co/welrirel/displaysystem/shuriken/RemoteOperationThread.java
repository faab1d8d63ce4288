/*
 * Sends finished strokes from DrawingView to the remote side after a 500 ms wait. When DrawingView
 * interrupts the thread during the wait because a new stroke began, the thread ends without
 * sending and the strokes go with a later thread. Otherwise the queued strokes are taken over on
 * the UI thread, written as XML with the current tool, colour, brush and remote screen size, and
 * passed to CpcpClient. A VisibilityController is shown while this runs and hidden in finally.
 */
package jp.co.welrirel.displaysystem.shuriken;

import com.welrirel.cpcp.CpcpException;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import jp.co.welrirel.displaysystem.shurikenint.R;

// Thread to send strokes to remote
class RemoteOperationThread extends Thread {
    final DrawingView dr;

    RemoteOperationThread(DrawingView dr) {
        this.dr = dr;
    }

    public void run() {
        try {
            // An interrupt during this wait means a new stroke began; returning leaves strokes
            // queued for the next thread.
            Thread.sleep(500);
        }
        catch (InterruptedException e) {
            return;
        }
        // The live stroke is cleared here; savedPath keeps it on screen.
        dr.path.reset();
        VisibilityController vc = null;
        try {
            vc = new VisibilityController(dr.owner, null);
            vc.scheduleShow();
            // The list is copied and then cleared on the UI thread, so strokes added from here on
            // go with a later send.
            FutureTask<ArrayList> copyTask = new FutureTask<ArrayList>(new Callable<ArrayList>() {
                public ArrayList call() {
                    ArrayList copied = (ArrayList) dr.owner.handwritingView.strokes.clone();
                    dr.owner.handwritingView.strokes.clear();
                    return copied;
                }
            });
            dr.owner.uiHandler.post(copyTask);
            ArrayList strokes = null;
            boolean interrupted = false;
            // Waits for the copy made on the UI thread; an interrupt does not stop the wait, it is
            // remembered and the flag is restored afterwards.
            while (strokes == null) {
                try {
                    strokes = copyTask.get();
                }
                catch (InterruptedException ie) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            ShurikenActivity a = (ShurikenActivity) dr.owner.getActivity();
            // The colour is sent without its alpha byte; alpha is 0, or 50 when textSelected is
            // set or tool 3 is used.
            int rgb = a.textColor & 0xffffff;
            int alpha = 0;
            if (a.textSelected) {
                alpha = 50;
            }
            // These are the same width and height that DrawingView scaled the points into.
            int width = a.screenWidth;
            int height = a.penStyle;

            int brushType = a.textVisibility;
            if (a.selectedTool == 3) {
                brushType = a.toolVisibility;
                rgb = HandwritingFragment.overlayColor & 0xffffff;
                alpha = 50;
            }

            // Convert the strokes to a string
            ScreenXmlWriter writer = new ScreenXmlWriter();
            String remoteXml = writer.toXml(a.selectedTool, width, height, rgb, brushType, alpha, strokes);

            CpcpClient.getInstance().handWrite(remoteXml);
        }
        catch (CommaListException e) {
            // The error value picks the response: errNotLogin starts the login flow, errRefused
            // posts a refusal notice to the UI thread, and any other value shows an error dialog.
            if (e.value.equals("errNotLogin")) {
                dr.owner.startLoginFlow(new OperationException(OperationType.REMOCON_OP, e));
            }
            else if (e.value.equals("errRefused")) {
                dr.owner.uiHandler.post(new RefusedOperationRunnable(this));
            }
            else {
                dr.owner.uiHandler.post(new ErrorDialogRunnable(dr.owner.getActivity(), e,
                    R.string.remote_error_get_operation));
            }
        }
        catch (CpcpException e) {
            dr.owner.startLoginFlow(new OperationException(OperationType.REMOCON_OP, e));
        }
        catch (Exception e) {
            dr.owner.startLoginFlow(new OperationException(OperationType.REMOCON_OP, e));
        }
        finally {
            if (vc != null) {
                // The controller is hidden even when sending failed.
                vc.scheduleHide();
            }
        }

    }

}
