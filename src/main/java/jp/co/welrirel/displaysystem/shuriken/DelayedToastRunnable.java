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
        // Duration 1 is Toast.LENGTH_LONG.
        Toast toast = Toast.makeText(this.fragment.getActivity(), this.messageRes, 1);
        toast.show();
        // After 2000 ms the same toast is handed to ShowToastRunnable.
        this.fragment.uiHandler.postDelayed(new ShowToastRunnable(this, toast), 2000);
    }
}
