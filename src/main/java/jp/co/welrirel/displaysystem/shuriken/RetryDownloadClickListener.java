/*
 * Retry button handler. While holding the lock on the activity's items list, it starts every
 * DocumentItem whose status is READY or ERROR. It then invalidates the file list views so the rows
 * redraw with the new status.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

/**
 * ダウンロードを再試行します.
 * 
 * 
 */
class RetryDownloadClickListener implements android.view.View.OnClickListener
{
	final DocumentsReceiveActivity activity;

	RetryDownloadClickListener(DocumentsReceiveActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		synchronized (this.activity.items)
		{
			for (DocumentItem task : this.activity.items)
			{
				if (task.getStatus() == Document.DOWNLOAD_STATUS.READY
					|| task.getStatus() == Document.DOWNLOAD_STATUS.ERROR)
				{
					task.start();
				}
			}
			this.activity.fileList.invalidateViews();
		}
	}

}
