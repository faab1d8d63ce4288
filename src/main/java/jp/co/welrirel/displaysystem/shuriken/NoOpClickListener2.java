/*
 * Click handler whose onClick returns at once; the constructor keeps nothing from the panel.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {
	NoOpClickListener2( RemoconFragment panel ) {
	}
	@Override
	public void onClick(View v) {
		return;
	}
}
