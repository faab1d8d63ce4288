/*
 * Validates a new name typed into a dialog and renames the fragment's selected file. Checks run in
 * order: empty, unchanged, forbidden characters, target already existing in the current directory,
 * then more than 255 bytes. The first failed check posts an error dialog and stops. Otherwise
 * renameFile is called, a toast reports its result, and the preview or the directory listing is
 * refreshed.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import jp.co.welrirel.displaysystem.shurikenint.R;

class RenameClickListener implements DialogInterface.OnClickListener {
	RenameClickListener(ReceiveFilesFragment parent, EditText text) {
		this.owner = parent;
		this.nameField = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String name = this.nameField.getText().toString();

		if (name.isEmpty()) {
			this.owner.uiHandler.post(new ErrorDialogRunnable(this.owner.getActivity(), null, R.string.fileselect_rename_empty_filename));
			return;
		}

		if (name.equals(this.owner.selectedFile.getName())) {
			this.owner.uiHandler.post(new ErrorDialogRunnable(this.owner.getActivity(), null, R.string.fileselect_file_name_is_not_changed));
			return;
		}

		// ファイル名に使用できない文字
		if (name.matches(".*[\\\\\"<>:*?/|].*")) {
			this.owner.uiHandler.post(new ErrorDialogRunnable(this.owner.getActivity(), null, R.string.fileselect_can_not_used_font));
			return;
		}

		String dest = this.owner.currentDir.getPath() + "/" + name;
		File destFile = new File(dest);

		if ( destFile.exists()) {
			this.owner.uiHandler.post(new ErrorDialogRunnable(this.owner.getActivity(), null, R.string.fileselect_exist_file_name));
			return;
		}


		// The limit counts bytes in the default charset (UTF-8 on Android), not characters: 100
		// three-byte characters make 300 bytes and are rejected.
		if(name.getBytes().length > 255)
			this.owner.uiHandler.post(new ErrorDialogRunnable(this.owner.getActivity(), null, R.string.fileselect_over_byte_file_name));
		else
		{
			if (this.owner.renameFile(name)) {
				Toast.makeText(this.owner.getActivity(), this.owner.getText(R.string.fileselect_file_renamed), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this.owner.getActivity(), this.owner.getText(R.string.fileselect_error_renaming_file), Toast.LENGTH_SHORT).show();
			}

			// While the preview or extension panel is visible, only the preview is redrawn.
			// Otherwise the listing is reloaded, using an empty path if there is no current
			// directory.
			if ((this.owner.thumbnailView.getVisibility() == View.VISIBLE) ||
					(this.owner.extensionLayout.getVisibility() == View.VISIBLE)) {
				if (this.owner.currentDir != null) {
					this.owner.updatePreview(false);
				}
			} else {
				String path = (this.owner.currentDir == null) ? "" : this.owner.currentDir.getAbsolutePath();
				this.owner.loadDirectory(path, false);
			}
		}
	}

	final ReceiveFilesFragment owner;
	final EditText nameField;
}
