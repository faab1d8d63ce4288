/*
 * Shows a long toast for a string resource on the fragment, then, 2000 ms later, posts a
 * ShowToastRunnable for that same toast on the fragment's uiHandler.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.widget.Toast;

class DelayedToastRunnable implements Runnable {
    final ShurikenFragment fragment;
    int messageRes;

    DelayedToastRunnable(ShurikenFragment shurikenFragment, int messageResId) {
        this.fragment = shurikenFragment;
        this.messageRes = messageResId;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(this.fragment.getActivity(), this.messageRes, Toast.LENGTH_LONG);
        toast.show();
        this.fragment.uiHandler.postDelayed(new ShowToastRunnable(this, toast), 2000);
    }
}
