/*
 * Dialog button handler that resolves the stored file through the shared MenuFragment.controller.
 * It then shows a short toast built from the memo_save_msg string and the resolved name.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

import jp.co.welrirel.displaysystem.shurikenint.R;

class SaveMemoClickListener implements DialogInterface.OnClickListener {
    final ShurikenActivity activity;
    /**
     * Set at construction; it is resolved only when the button is pressed.
     */
    final File file;
    SaveMemoClickListener( ShurikenActivity activity, File file ) {
        this.activity = activity;
        this.file = file;
    }
    @Override
	public void onClick(DialogInterface dialog, int which) {
        // resolvePath returns the file name that the toast shows; the toast uses the application
        // context.
        String filename =  MenuFragment.controller.resolvePath( this.file );
        Toast.makeText( this.activity.getApplicationContext(), this.activity.getString(R.string.memo_save_msg, filename), Toast.LENGTH_SHORT ).show();
    }
}
