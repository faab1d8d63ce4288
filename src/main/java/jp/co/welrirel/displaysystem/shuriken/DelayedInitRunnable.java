/*
 * Runs for SplashActivity: it sleeps 500 ms, then initialises CpcpClient; an interrupt only
 * shortens the wait, and initialisation still runs.
 */
package jp.co.welrirel.displaysystem.shuriken;

/**
 * CPCPの初期化を遅延して行うタスク。
 */
class DelayedInitRunnable implements Runnable {
	final SplashActivity activity;
	DelayedInitRunnable(SplashActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		try {
			// 500ミリ秒待ってから初期化する
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
		CpcpClient.init(activity.getApplicationContext());
	}
}
