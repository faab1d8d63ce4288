/*
 * Routes taps on rows of the ReceiveFilesFragment list according to the screen state held by its
 * viewMode. In the three edit states, a tap toggles the row's check box, the entry's flag and the
 * fragment's selectedCount, then refreshes the selection buttons. In SELECT_TYPE, the row position
 * picks a file category and opens its root. Otherwise, a leading ".." row goes up or leaves
 * browsing, a readable directory is opened, and a plain file becomes the fragment's selected file
 * for preview.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;

import java.io.File;

import jp.co.welrirel.displaysystem.shurikenint.R;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    final ReceiveFilesFragment fragment;
    FileItemClickListener(ReceiveFilesFragment parent) {
    	this.fragment = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    	ScreenState state = this.fragment.viewMode.getState();

		//編集モードの場合
		if(
			 ( state == ScreenState.MEMO_FILE_EDIT ) ||
			 ( state == ScreenState.RECEIVE_FILE_EDIT ) ||
			 ( state == ScreenState.DOCUMENTS_FILE_EDIT )
		  ){
			// ファイル選択フラグの反転
			CheckBox checkBox = (CheckBox)view.findViewById(R.id.selectCheckBox);
			// Check box, item flag and selectedCount change in the same step, so the count moves
			// by exactly one with each toggle.
			if(checkBox.isChecked()){
				checkBox.setChecked(false);
				((ItemState)this.fragment.fileEntries.get(position)).setFlag(false);
				this.fragment.selectedCount--;
			}else{
				checkBox.setChecked(true);
				((ItemState)this.fragment.fileEntries.get(position)).setFlag(true);
				this.fragment.selectedCount++;
			}

			this.fragment.updateSelectionButtons();
		}else{
			//編集モード以外
			File file;
			String selectedDir;

			// 選択タイプ
			if(state==ScreenState.SELECT_TYPE){
				// Position 0 maps to RECEIVE_FILE, 1 to MEMO_FILE and any other position to
				// DOCUMENTS. For example, a tap on the third row (position 2) opens DOCUMENTS.
				FileCategory type = position==0?FileCategory.RECEIVE_FILE:position==1?FileCategory.MEMO_FILE:FileCategory.DOCUMENTS;
				this.fragment.viewMode.setFileType(type);
				// The path is read after setting the category and before moveToSelect(), so it is that
				// category's root.
				selectedDir = this.fragment.viewMode.getFilePath();
				this.fragment.viewMode.moveToSelect();
				this.fragment.updateViewsForMode();
				this.fragment.loadDirectory(selectedDir, false);
				this.fragment.updateTitle();
			} else {
				// Only the first entry's text is checked, so position 0 means parent navigation
				// only when that row reads exactly "..".
				if(position==0 && "..".equals(((ItemState)this.fragment.fileEntries.get(0)).getText()) ) { // 親ディレクトリへの移動 & 終了
					selectedDir = this.fragment.viewMode.getFilePath();
					// When the current directory is the category root, the tap resets the mode and
					// leaves browsing. Otherwise it loads the parent directory.
					if(selectedDir.equals(this.fragment.currentDir.getAbsolutePath()) ) {
						this.fragment.viewMode.resetState();
						this.fragment.updateViewsForMode();
						this.fragment.loadDirectory(selectedDir, false);
					} else {
						this.fragment.loadDirectory( this.fragment.currentDir==null?"":this.fragment.currentDir.getParent(), false);
						this.fragment.updateTitle();
					}

				} else {
					file = new File(((ItemState)this.fragment.fileEntries.get(position)).getText());
					if(file.isDirectory()) {
						if (file.canRead()){
							selectedDir = file.getAbsolutePath();
							this.fragment.loadDirectory(selectedDir, false);
							this.fragment.updateTitle();
						} else {
							Toast.makeText(this.fragment.getActivity(), R.string.fileselect_folder_open_error, Toast.LENGTH_SHORT).show();
							return;
						}
					} else {
						if (file.isFile()) {
							this.fragment.selectedFile = file;
							this.fragment.updatePreview(false);
						}
						return;
					}
				}
			}
			// This is reached only after a directory load or a mode change. An unreadable folder,
			// a file tap, or a path that is neither file nor directory returns early and skips
			// this invalidation.
			this.fragment.fileAdapter.notifyDataSetInvalidated();
		}
    }
}
