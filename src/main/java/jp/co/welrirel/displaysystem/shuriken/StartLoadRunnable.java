/*
 * Builds a new NetworkRetryTask on each run and starts it, because an AsyncTask instance can be
 * executed only once.
 */
package jp.co.welrirel.displaysystem.shuriken;

class StartLoadRunnable implements Runnable {
    final ShurikenFragment2 owner;
    StartLoadRunnable(ShurikenFragment2 owner) {
        this.owner = owner;
    }
    public void run() {
        ShurikenFragment2 fragment = owner;
        NetworkRetryTask task = new NetworkRetryTask(fragment, fragment.getActivity());
        task.execute(new Void[0]);
    }
}
