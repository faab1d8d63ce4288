/*
 * Runs after a document download finishes. It redraws the file list and shows a short toast only
 * for FILE_NAME_OVER or OTHER_ERROR.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.widget.Toast;

import jp.co.welrirel.displaysystem.shurikenint.R;

class DocumentsReceiveResultRunnable implements Runnable {
    final DocumentsReceiveActivity activity;
    /**
     * ファイルダウンロードが終わったときの結果
     * エラーが起こった場合はエラーの種別を表す
     */
    final ReceiveError result;

    DocumentsReceiveResultRunnable(DocumentsReceiveActivity activity, ReceiveError result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        // The list is redrawn before the result check, so a successful download still refreshes
        // it.
        activity.fileList.invalidateViews();
        int message;
        if (result == ReceiveError.FILE_NAME_OVER) {
            message = R.string.filename_length_error;
        } else if (result == ReceiveError.OTHER_ERROR) {
            message = R.string.msg_document_donwload_error;
        } else {
            // Any other result, null included, ends here without a toast.
            return;
        }

        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
