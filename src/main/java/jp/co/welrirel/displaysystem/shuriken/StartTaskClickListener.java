/*
 * Starts a new OperationChangeThread for the menu fragment on each click, because a Thread object
 * can be started only once.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class StartTaskClickListener implements View.OnClickListener {
    final MenuFragment owner;

    StartTaskClickListener(MenuFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        OperationChangeThread thread = new OperationChangeThread(owner);
        thread.start();
    }
}
