/*
 * Runnable that shows a long toast saying the file already exists, using the fragment's activity
 * as context. That activity must still be attached when it runs.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.widget.Toast;

import jp.co.welrirel.displaysystem.shurikenint.R;

class FileExistToastRunnable
  implements Runnable
{
  final ReceiveFilesFragment fragment;

  FileExistToastRunnable(ReceiveFilesFragment paramReceiveFilesFragment)
  {
    this.fragment = paramReceiveFilesFragment;
  }

  public void run()
  {
    Toast.makeText(this.fragment.getActivity(), R.string.downloads_error_file_exist, Toast.LENGTH_LONG).show();
  }
}
