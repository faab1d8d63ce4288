/*
 * Closes the login dialog and, when an avatar dialog exists, refreshes its list and shows it
 * again.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class LoginMenuClickListener implements View.OnClickListener {
    final LoginDialogView v;

    LoginMenuClickListener(LoginDialogView v, LoginActivity a) {
        this.v = v;
    }

    public void onClick(View view) {
        v.loginDialog.dismiss();
        if (v.loginActivity.avatarDialog != null) {

            // counter2 is set back to counter3 only when it differs from counter1.
            if (v.loginActivity.counter2 != v.loginActivity.counter1) {
                v.loginActivity.counter2 = v.loginActivity.counter3;
            }
            v.loginActivity.avatarAdapter.notifyDataSetChanged();
            v.loginActivity.avatarDialog.show();
        }
    }
}
