/*
 * TimerTask for DrawingOverlayView. Each run posts a view refresh and drops expired touch points
 * from the front of points, stopping at the first fresh one. Once the list is empty, it resets the
 * path and cancels itself.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.os.Handler;

import java.util.TimerTask;

class QueueTimerTask
  extends TimerTask
{
  final DrawingOverlayView owner;
  /**
   * Handler() binds to the looper of the constructing thread, so the refresh runs on whichever
   * thread created this task.
   */
  private Handler handler = new Handler();

  public QueueTimerTask(DrawingOverlayView paramDrawingOverlayView)
  {
    this.owner = paramDrawingOverlayView;
  }

  public void run()
  {
    this.handler.post(new ScaleViewRefreshRunnable(this));
    synchronized (this.owner.points)
    {
      // Drop expired points; wait for the next run while any point is still fresh
      while (this.owner.points.size() != 0)
      {
        if (!((TouchPoint)this.owner.points.get(0)).isExpired())
          return;
        this.owner.points.remove(0);
      }
      this.owner.path.reset();
      cancel();
    }
  }
}
