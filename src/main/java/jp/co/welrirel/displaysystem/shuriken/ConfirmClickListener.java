/*
 * On confirmation, logs out through the activity with true, then refreshes the fragment's menu
 * items and schedules its resume. Both steps run after the logout has completed.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
        final ShurikenFragment2 fragment;
        ConfirmClickListener(ShurikenFragment2 fragment) {
                this.fragment = fragment;
        }
        public void onClick(DialogInterface dialog, int which) {

                ShurikenFragment2 owner = fragment;
                ShurikenActivity activity = (ShurikenActivity) owner.getActivity();
                activity.logout(true);
                owner.refreshMenuItems();
                owner.scheduleResume();
        }
    }
