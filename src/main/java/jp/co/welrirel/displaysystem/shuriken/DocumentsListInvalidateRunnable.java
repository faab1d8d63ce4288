/*
 * Redraws every visible row of the documents activity's fileList; like any view call, it must run
 * on the UI thread.
 */
package jp.co.welrirel.displaysystem.shuriken;

class DocumentsListInvalidateRunnable implements Runnable {
    final DocumentsReceiveActivity activity;

    DocumentsListInvalidateRunnable(DocumentsReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fileList.invalidateViews();
    }
}
