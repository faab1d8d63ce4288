/*
 * Turns orientation sensor readings into one of four UI rotations. The display rotation is added
 * so that the angle is measured from the device's natural orientation. Each band swaps the
 * indicator drawables and rotates the labels, the message text and the shutter. The chosen degree
 * is stored in activity.orientation, which PictureTakenCallback records as the image rotation.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.Surface;

class OrientationListener extends OrientationEventListener {
	final SbCameraActivity activity;
	
	OrientationListener(SbCameraActivity context, Context c, int rate) {
		super(c, rate);
		activity = context;
	}
	@Override
	public void onOrientationChanged(int orientation) {
		// OrientationEventListener reports -1 when the device lies flat. That value skips the
		// adjustment and then matches no band, so nothing changes.
		if (orientation >= 0) {
			switch (activity.getWindowManager().getDefaultDisplay().getRotation()){
			case Surface.ROTATION_0:
        		break;
			case Surface.ROTATION_90:
        		orientation +=90;
        		break;
			case Surface.ROTATION_180:
        		orientation +=180;
        		break;
			case Surface.ROTATION_270:
        		orientation +=270;
        		break;
			default:
				break;
			}
			// For example, a reading of 300 on a display rotated by 90 gives 390, which becomes 30
			// and falls in the 0 band.
			orientation %= 360;
		}
		// Angle 0 and the gaps 41–45, 121–135, 211–225 and 316–359 match no band. They leave the
		// images and orientationDegree as they were.
		int degree = activity.orientation;
		
		// The upper bounds are inclusive: 40 still gives 0, 120 gives 90 and 315 gives 270.
		if (orientation > 0 && orientation <= 40) {
			activity.indicatorImage.setImageDrawable(activity.indicator0);
			activity.subIndicatorImage.setImageDrawable(activity.subIndicator0);
			activity.autoLabel.setDegree(0);
			activity.autoLabel.invalidate();
			activity.positionLabel.setDegree(0);
			activity.positionLabel.invalidate();
			activity.messageText.setDegree(0);
			activity.shutterButton.setDegree(0);
			activity.shutterButton.invalidate();
		    degree = 0;
		} else if (orientation > 45 && orientation <= 120) {
			activity.indicatorImage.setImageDrawable(activity.indicator90);
			activity.subIndicatorImage.setImageDrawable(activity.subIndicator90);
			activity.shutterButton.setDegree(90);
			activity.autoLabel.setDegree(90);
			activity.autoLabel.invalidate();
			activity.positionLabel.setDegree(90);
			activity.positionLabel.invalidate();
			activity.messageText.setDegree(90);
			activity.shutterButton.invalidate();
		    degree = 90;
		} else if (orientation > 135 && orientation <= 210) {
			activity.indicatorImage.setImageDrawable(activity.indicator180);
			activity.subIndicatorImage.setImageDrawable(activity.subIndicator180);
			activity.shutterButton.setDegree(180);
			activity.autoLabel.setDegree(180);
			activity.autoLabel.invalidate();
			activity.positionLabel.setDegree(180);
			activity.positionLabel.invalidate();
			activity.messageText.setDegree(180);
			activity.shutterButton.invalidate();
		    degree = 180;
		} else if (orientation > 225 && orientation <= 315) {
			activity.indicatorImage.setImageDrawable(activity.indicator270);
			activity.subIndicatorImage.setImageDrawable(activity.subIndicator270);
			activity.shutterButton.setDegree(270);
			activity.autoLabel.setDegree(270);
			activity.autoLabel.invalidate();
			activity.positionLabel.setDegree(270);
			activity.positionLabel.invalidate();
			activity.messageText.setDegree(270);
			activity.shutterButton.invalidate();
		    degree = 270;
		}
		if (activity.orientation != degree) {
			activity.orientation = degree;
		}
	}
}
