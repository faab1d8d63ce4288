/*
 * Leaves the splash screen. It reads the saved tab from the private tab preferences, starts the
 * EULA activity when showEula is set and the main activity otherwise, passes the tab along and
 * finishes.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

class SplashLaunchRunnable implements Runnable {
    final SplashActivity activity;

    SplashLaunchRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences tabSettings = activity.getSharedPreferences("tab", Context.MODE_PRIVATE);
        // With no saved value the tab defaults to screen.
        String tab = tabSettings.getString("tab", "screen");
        Intent mainIntent;
        if (activity.showEula) {
            mainIntent =  new Intent(activity.getApplication(), EulaActivity.class);
        } else {
            mainIntent = new Intent(activity.getApplication(), ShurikenActivity.class);
        }
        // Both targets receive the same tab extra.
        mainIntent.putExtra("tab", tab);
        activity.startActivity(mainIntent);
        // Finishing removes the splash, so back does not return to it.
        activity.finish();
    }
}
