/*
 * Runnable that hands the fragment's menu field to setMenuItems on the fragment's activity, which
 * must be a ShurikenActivity for the cast to succeed.
 */
package jp.co.welrirel.displaysystem.shuriken;

class ActivityRefreshRunnable implements Runnable {
    final ShurikenFragment2 fragment;

    ActivityRefreshRunnable(ShurikenFragment2 fragment) {
        this.fragment = fragment;
    }
    public void run() {
        ((ShurikenActivity) fragment.getActivity()).setMenuItems(fragment.menu);
    }
}
