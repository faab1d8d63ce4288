/*
 * Click listener whose handler does nothing; the constructor ignores its HandwritingFragment
 * argument.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener(HandwritingFragment parent) {
    }

    @Override
    public void onClick(View v) {
    }

}
