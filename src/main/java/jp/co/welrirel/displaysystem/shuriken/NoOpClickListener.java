/*
 * A click listener that does nothing; its fragment argument is not kept.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    NoOpClickListener(MouseRemoconFragment fragment) {
    }

    public void onClick(View v) {
    }
}
