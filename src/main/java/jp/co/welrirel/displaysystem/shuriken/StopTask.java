/*
 * Runnable that asks the CpcpClient singleton for document info; any exception the request throws
 * is caught and dropped.
 */
package jp.co.welrirel.displaysystem.shuriken;

class StopTask implements Runnable {
    StopTask(DocumentManager parent) {
    }

    public void run() {
        try {
            CpcpClient.getInstance().requestDocInfo();
        } catch (Exception e) {
        }
    }
}
