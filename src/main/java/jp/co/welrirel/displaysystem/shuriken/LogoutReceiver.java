/*
 * Closes the documents screen when a logoutFromServer broadcast arrives; broadcasts with any other
 * action are ignored.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

class LogoutReceiver extends BroadcastReceiver {
        final DocumentsReceiveActivity activity;

        LogoutReceiver(DocumentsReceiveActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("logoutFromServer")) {
                // The activity's receiver is unregistered from the local broadcast manager before
                // finishing, so no later broadcast reaches the finished activity.
                LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(
                    activity.logoutReceiver);
                activity.finish();
            }
        }
    }
