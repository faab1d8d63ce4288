/*
 * ScreenListener implementation that keeps its fragment and declares no methods.
 */
package jp.co.welrirel.displaysystem.shuriken;

class ScreenCallbackAdapter implements ScreenListener {

	final MouseRemoconFragment owner;

	ScreenCallbackAdapter(MouseRemoconFragment presenter) {
		owner = presenter;
	}
}
