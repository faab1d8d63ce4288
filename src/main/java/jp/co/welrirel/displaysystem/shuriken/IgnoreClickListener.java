/*
 * Click listener whose handler does nothing; the MenuFragment argument is ignored.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class IgnoreClickListener implements View.OnClickListener {
    IgnoreClickListener(MenuFragment parent) {
    }

    @Override
    public void onClick(View v) {
    }

}
