/*
 * Receives files for QuickFileReceiveActivity. For each incoming file, saveFile names it
 * identifier_filename in the download directory, reports whether it can be written and starts a
 * FileReceiveTask. onFileStatus ignores progress reports. On completion it starts a
 * FileReceiveTask2 with true and renames the file to drop the identifier prefix, adding a numeric
 * suffix on collision. Any other status starts a FileReceiveTask2 with false.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.util.Log;

import com.welrirel.cpcp.Cpcp;
import com.welrirel.cpcp.Cpcp.FileDescription;
import com.welrirel.cpcp.Cpcp.FileStatusInfo;
import com.welrirel.cpcp.Cpcp.SaveFileInfo;

import java.io.File;

class QuickFileReceiver
	implements FileSaveListener
{

    final QuickFileReceiveActivity activity;

	QuickFileReceiver(QuickFileReceiveActivity quickFileReceiveActivity, FinishClickListener  finishClickListener)
    {
        this.activity = quickFileReceiveActivity;
    }

	@Override
	public SaveFileInfo saveFile(String serial, String sessionId, final FileDescription file)
	{
		final File f = new File(activity.getDownloadDir(), file.identifier +"_"+file.filename);
		boolean writable = activity.getDownloadDir().canWrite();
        // Names longer than 255 bytes are marked unwritable, though a receive task is still
        // started below.
        if(f.getName().getBytes().length>255){
        	writable = false;
        }
		final File fup = new File(activity.getDownloadDir(),f.getName());
		final SaveFileInfo sfi = new SaveFileInfo(writable, fup.getPath());
		Log.d("SHURIKEN", "receiveFile:" + file.filename);
		Log.d("SHURIKEN", "receiveFile:Path=" + fup);
		if (writable)
		{
			QuickFileReceiveActivity.updateEntryName(activity, serial, fup.getName());
		}
		new Thread(new FileReceiveTask(activity, serial, fup.getName(), file)).start();
		return sfi;
	}

	@Override
	public void onFileStatus(final FileStatusInfo status)
	{
		if (status.status ==Cpcp.FileStatus.CPCP_FILE_COMPLETED)
		{
			Log.d("SHURIKEN", "receiveFileStatus-> CPCP_FILE_COMPLETED!!");
			new Thread(new FileReceiveTask2(activity, status, true)).start();
			// リネーム
			String filename = status.info.filename;
			// Takes the last path segment, then drops everything up to the first underscore; e.g.
			// "/dl/42_report.pdf" gives source 42_report.pdf and target report.pdf.
			filename = filename.substring(filename.lastIndexOf("/")+1);
			File src = new File(activity.getDownloadDir(), filename);
			filename = filename.substring(filename.indexOf("_")+1);
			File des = new File(activity.getDownloadDir(), filename);
			// While the target exists, tries report-1.pdf, report-2.pdf and so on, inserting the
			// number before the last dot, or appending it when there is none. After -9999 the loop
			// stops with the last candidate.
			for (int count = 0; des.exists() && ++count <= 9999; ) {
				String newName;
				int index = filename.lastIndexOf(".");
				if (index < 0) {
					newName = filename + "-" + String.valueOf(count);
				} else {
					newName = filename.substring(0, index) + "-" + String.valueOf(count)
							+ filename.substring(index);
				}
				des = new File(activity.getDownloadDir(),newName);
			}
			src.renameTo(new File(activity.getDownloadDir(), des.getName()));
		}
		else if (status.status ==Cpcp.FileStatus.CPCP_FILE_IN_PROGRESS)
		{
			Log.d("SHURIKEN", "receiveFileStatus-> CPCP_FILE_IN_PROGRESS");
		} else
		{
			new Thread(new FileReceiveTask2(activity, status, false)).start();
		}
	}
}
