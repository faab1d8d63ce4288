/*
 * Holds a reference to a QuickFileSendActivity and implements ProtocolMarker, with no methods of
 * its own.
 */
package jp.co.welrirel.displaysystem.shuriken;

class QuickFileSendCallback implements ProtocolMarker {
	final QuickFileSendActivity activity;

	QuickFileSendCallback(QuickFileSendActivity activity) {
		this.activity = activity;
	}
}
