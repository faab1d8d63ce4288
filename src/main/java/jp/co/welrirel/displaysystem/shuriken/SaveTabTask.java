/*
 * Runnable that stores the activity's current tab tag under key "tab" in the private "tab"
 * preferences. It uses commit, which writes synchronously and blocks until done.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.content.SharedPreferences;

class SaveTabTask implements Runnable {

	SaveTabTask(ShurikenActivity activity) {
		this.activity = activity;
	}
	
	final ShurikenActivity activity;
	
	@Override
	public void run() {
		// TAB保存
		SharedPreferences sp = 
				activity.getSharedPreferences("tab",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(
				"tab", activity
						.getTabHost().getCurrentTabTag());
		editor.commit();
	}
}
