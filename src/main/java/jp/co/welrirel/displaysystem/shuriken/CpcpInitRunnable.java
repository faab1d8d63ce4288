/*
 * Background task that initialises CpcpClient, polls once a second while it is still starting, and
 * then asks QuickFileSendActivity to refresh if connected, but only when an instance exists. An
 * interrupt during a wait is only logged, and polling continues.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.util.Log;

class CpcpInitRunnable implements Runnable {
	final QuickFileSendActivity activity;
	@Override
	public void run() {
		CpcpClient.init(activity.getApplicationContext());
		// 初期化が終わるまで待つ
		while (CpcpClient.isStarting()) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				Log.d("SHURIKEN", CpcpInitRunnable.class.getName() + "/initCPCP error :" + e.getMessage());
			}
		}
		if (CpcpClient.getInstance() != null)  {
			activity.refreshIfConnected();
		}
	}
	CpcpInitRunnable(QuickFileSendActivity activity) {
		this.activity = activity;
	}
}
