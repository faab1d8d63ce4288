/*
 * Accelerometer listener that treats a quick burst of movement as a shake and then sends the shown
 * JPEG or PNG image. Samples are taken at most every 100 ms. The last time and axis values are
 * kept in owner fields, and shakeState counts consecutive strong samples. When the user is not
 * logged in, a toast is posted instead.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import jp.co.welrirel.displaysystem.shurikenint.R;

class ShakeSensorListener
  implements SensorEventListener
{
  final ShurikenFragment owner;

  ShakeSensorListener(ShurikenFragment paramShurikenFragment)
  {
    this.owner = paramShurikenFragment;
  }

  public void onAccuracyChanged(Sensor paramSensor, int accuracy)
  {
  }

  public void onSensorChanged(SensorEvent paramSensorEvent)
  {
    // Only accelerometer events are handled
    if (paramSensorEvent.sensor.getType() != 1)
      return;
    long l = System.currentTimeMillis();
    // Events less than 100 ms after the last sample are dropped entirely, without updating the
    // stored values.
    if (l - this.owner.lastShakeTime > 100L)
    {
      float f1 = paramSensorEvent.values[0];
      float f2 = paramSensorEvent.values[1];
      float f3 = paramSensorEvent.values[2];
      // Strength is the change in the sum of the three axes, divided by the elapsed milliseconds
      // and multiplied by 10000. For example, a change of 4 over 120 ms gives about 333, which is
      // above 300 and counts as strong.
      if (10000.0F * (Math.abs(f1 + f2 + f3 - this.owner.accelX - this.owner.accelY - this.owner.accelZ) / (float)(l - this.owner.lastShakeTime)) > 300.0F)
      {
        this.owner.shakeState = (1 + this.owner.shakeState);
        // Three strong movements in a row count as a shake that sends the shown image
        if (this.owner.shakeState >= 3)
        {
          this.owner.shakeState = 0;
          // Sending needs a non-empty path typed JPEG or PNG, and a thumbnail that has a bitmap
          // and is shown. Otherwise the shake is consumed with no effect.
          if ((this.owner.filePath != null) && (!this.owner.filePath.isEmpty()) && ((MimeTypes.getFileType(this.owner.filePath) == FileType.JPEG) || (MimeTypes.getFileType(this.owner.filePath) == FileType.PNG)) && (this.owner.thumbnailView.hasBitmap()) && (this.owner.thumbnailView.isShown()))
          {
            if (!((ShurikenActivity)this.owner.getActivity()).isLoggedIn())
              this.owner.uiHandler.post(new ToastRunnable(this.owner, R.string.shuriken_sendfile_nologin, 0));
            else
              this.owner.sendCurrentFile();
          }
        }
      }
      else
      {
        // One weak sample resets the count to zero.
        this.owner.shakeState = 0;
      }
      this.owner.lastShakeTime = l;
      this.owner.accelX = f1;
      this.owner.accelY = f2;
      this.owner.accelZ = f3;
    }
  }
}
