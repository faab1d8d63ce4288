/*
 * Screen point stamped with its creation time. isExpired turns true once more than 300 ms have
 * passed, so a point made at t=1000 expires after t=1300. The view argument is ignored.
 */
package jp.co.welrirel.displaysystem.shuriken;

class TouchPoint
{
  private float posX = 0.0F;
  private float posY = 0.0F;
  private long timestamp = 0L;

  public TouchPoint(DrawingOverlayView view, float x, float y)
  {
    this.posX = x;
    this.posY = y;
    this.timestamp = System.currentTimeMillis();
  }

  public float getPosX()
  {
    return this.posX;
  }

  public float getPosY()
  {
    return this.posY;
  }

  public boolean isExpired()
  {
    return System.currentTimeMillis() - this.timestamp > 300L;
  }
}
