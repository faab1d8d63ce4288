/*
 * Click handler that asks the fragment to send a file with the "paste" argument, then refreshes
 * the fragment's menu.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class PasteClickListener implements View.OnClickListener {
    final ShurikenFragment fragment;
    PasteClickListener( ShurikenFragment fragment ) {
        this.fragment = fragment;
    }
    public void onClick( View v ) {
        fragment.sendFile( "paste" );
        fragment.refreshMenu();
    }
}
