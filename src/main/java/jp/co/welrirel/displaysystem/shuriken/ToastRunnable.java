/*
 * Shows a toast with a fixed string resource and duration on the fragment's activity when run.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.widget.Toast;

class ToastRunnable implements Runnable {
	final ShurikenFragment fragment;
    int messageId;
    int duration;

    ToastRunnable(ShurikenFragment fragment, int messageResId, int toastDuration) {
        this.fragment = fragment;
        messageId = messageResId;
        duration = toastDuration;
    }

    public void run() {
        // getActivity is read when the Runnable runs, not when it is constructed.
        Toast.makeText(fragment.getActivity(), messageId, duration).show();
    }
}
