/*
 * Sets the owner's menu icon from DocumentManager.isBusy(), read when the runnable runs, not when
 * it is posted.
 */
package jp.co.welrirel.displaysystem.shuriken;

class ShareSessionRefreshRunnable implements Runnable {
    final RbCallback holder;

    ShareSessionRefreshRunnable(RbCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.owner.updateMenuIcon(DocumentManager.isBusy());
    }
}
