/*
 * Click handler that switches the remote-control panel's screen source to the "mouse" layer
 * through changeLayer.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class MouseClickListener2 implements View.OnClickListener {
    final RemoconFragment panel;
    MouseClickListener2( RemoconFragment panel ) {
        this.panel = panel;
    }

	@Override
	public void onClick(View v) {
       this.panel.screenSource.changeLayer("mouse");
	}
}
