/*
 * Keeps the QuickFileReceiveActivity for a ShurikenListener; the FinishClickListener argument is
 * not stored.
 */
package jp.co.welrirel.displaysystem.shuriken;

class QuickReceiveCallback implements ShurikenListener {
    final QuickFileReceiveActivity activity;

    QuickReceiveCallback(QuickFileReceiveActivity quickFileReceiveActivity, FinishClickListener base) {
        activity = quickFileReceiveActivity;
    }

}
