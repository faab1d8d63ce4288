/*
 * Runnable that reloads the documents list of the activity it was created with, through
 * DocumentsReceiveActivity.reloadList.
 */
package jp.co.welrirel.displaysystem.shuriken;

class DocumentsRefreshRunnable implements Runnable {
    final DocumentsReceiveActivity activity;

    DocumentsRefreshRunnable(DocumentsReceiveActivity activity) {
        this.activity = activity;
    }

    public void run() {
        DocumentsReceiveActivity.reloadList(activity);
    }
}
