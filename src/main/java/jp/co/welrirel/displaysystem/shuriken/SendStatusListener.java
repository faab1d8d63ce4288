/*
 * Reacts to each file status reported for the send queue of QuickFileSendActivity. Progress
 * reports are ignored. Every final status decrements checkedCount, and a status other than
 * completed also increments totalCount. The activity then records the result and sends the next
 * queued file. Once the queue is empty and nothing is in flight, a zero totalCount finishes the
 * activity with RESULT_OK; otherwise the progress dialog closes and the list is refreshed.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.Activity;
import android.content.Intent;

import com.welrirel.cpcp.Cpcp.FileStatus;
import com.welrirel.cpcp.Cpcp.FileStatusInfo;

//キューのステータス監視リスナー
class SendStatusListener implements FileStatusListener {

	final QuickFileSendActivity activity;

	SendStatusListener(QuickFileSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFileStatus(FileStatusInfo fileStatus) {
		FileStatus status = fileStatus.status;

		if (status==FileStatus.CPCP_FILE_IN_PROGRESS) {
			return;	// 進捗
		}

		// 転送中の終了ファイルを残数から減らす
		if (status==FileStatus.CPCP_FILE_COMPLETED) {
			activity.checkedCount--;
		} else {
			// 再転送できないなど
			activity.checkedCount--;
			activity.totalCount++;
		}

		QuickFileSendActivity.completeTransfer(activity, fileStatus.info, fileStatus.status);

		// 連続送信
		activity.currentEntry = null;
		activity.sendQueuedFiles();

		boolean idle = false;
		// The queue size and current entry are read together under sendLock, so the idle decision
		// uses one consistent view of both.
		synchronized (activity.sendLock) {
			idle = (activity.sendQueue != null
					&& activity.sendQueue.size() <=0
					&& activity.currentEntry == null );
		}

		if (idle) {	// 送信終了判定
			// Each failed file adds 1 to totalCount. Starting from 0, a single failure therefore
			// keeps the activity open and only redraws its list.
			if (activity.totalCount==0) {
				// 遷移処理
				Intent i = new Intent();
				i.putExtra("intent_selectfileclear", true);	//ファイル選択画面のチェック状態をクリア
				activity.setResult(Activity.RESULT_OK, i);
				activity.finish();
			} else {
				QuickFileSendActivity.clearFileDescriptions(activity);
				QuickFileSendActivity.cancelProgressDialog(activity);
				activity.active = true;
				activity.handler.post(activity.updateListRunnable);
			}
		}
	}
}
