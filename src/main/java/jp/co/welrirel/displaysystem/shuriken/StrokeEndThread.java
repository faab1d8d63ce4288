/*
 * Background thread that ends the current pen stroke by calling endWriting on the shared
 * CpcpClient. It then resets the activity's screenWidth and penStyle and the fragment's resumed
 * flag. Any exception starts the owner's login flow with a REMOCON_OP OperationException.
 * Afterwards the view's bitmap is recycled and cleared if it still exists.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.util.Log;

import com.welrirel.cpcp.CpcpException;

class StrokeEndThread extends Thread  {
	final DrawingView owner;

	StrokeEndThread(DrawingView owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		try {
			ShurikenActivity shurikenActivity = (ShurikenActivity)owner.owner.getActivity();
			CpcpClient.getInstance().endWriting();
			// Pen width and style go back to 0 and resumed is cleared on every path, success or
			// failure.
			shurikenActivity.screenWidth = 0;
			shurikenActivity.penStyle = 0;
			owner.owner.resumed = false;
		} catch( CpcpException ex ) {
			owner.owner.startLoginFlow( new OperationException( OperationType.REMOCON_OP, ex ) );
			ShurikenActivity shurikenActivity = (ShurikenActivity)owner.owner.getActivity();
			shurikenActivity.screenWidth = 0;
			shurikenActivity.penStyle = 0;
			owner.owner.resumed = false;
		} catch( Exception ex ) {
			owner.owner.startLoginFlow( new OperationException( OperationType.REMOCON_OP, ex ) );
			ShurikenActivity shurikenActivity = (ShurikenActivity)owner.owner.getActivity();
			shurikenActivity.screenWidth = 0;
			shurikenActivity.penStyle = 0;
			owner.owner.resumed = false;
		}

		// The isRecycled check keeps a bitmap from being recycled twice, and setting the field to
		// null makes later checks see no bitmap.
		if(owner.bitmap != null && !owner.bitmap.isRecycled())
		{
			Log.d("SHURIKEN", "bmp recycle endStroke");
			owner.bitmap.recycle();
			owner.bitmap = null;
		}
		return;

	}
}
