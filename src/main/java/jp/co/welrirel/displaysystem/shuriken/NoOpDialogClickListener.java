/*
 * A dialog button listener whose click does nothing; its constructor argument is not kept.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
        NoOpDialogClickListener(DeleteClickListener deleteClickListener) {
        }
        public void onClick(DialogInterface dialog, int which) {
        }
    }
