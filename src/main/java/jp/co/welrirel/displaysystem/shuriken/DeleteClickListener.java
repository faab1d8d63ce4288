/*
 * Delete-button handler for ReceiveFilesFragment. It scans the fragment's file entries for any
 * item whose flag is set. If one exists, it shows a yes/no confirmation dialog built from a custom
 * layout, with DeleteConfirmListener on yes and NoOpDialogClickListener on no. With nothing
 * selected, it only shows a short toast with the delete_error text.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Iterator;

import jp.co.welrirel.displaysystem.shurikenint.R;

/*
 * ファイル削除ボタンリスナー
 *
 */
class DeleteClickListener implements android.view.View.OnClickListener {

    final ReceiveFilesFragment fragment;
    DeleteClickListener(ReceiveFilesFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
	public void onClick(View v) {

    	// The loop stops at the first flagged entry. An empty entry list leaves this false and
    	// ends in the toast branch.
    	boolean flag_checked = false;
    	// 1つも選択されていない場合
		for (Iterator<ItemState> i = fragment.fileEntries.iterator(); i.hasNext();) {
			ItemState item = (ItemState) i.next();
			if (item.getFlag()) {
				flag_checked = true;
				break;
			}
		}

		if (flag_checked){
			LayoutInflater inflater = LayoutInflater.from(this.fragment.getActivity());

			View layout = inflater.inflate(R.layout.filelist_delete_dlg, null);
			TextView txt = (TextView)layout.findViewById(R.id.textView1);

			txt.setEllipsize(null);
			txt.setText(R.string.downloads_selected_confirm);

	    	AlertDialog.Builder dialog=new AlertDialog.Builder(this.fragment.getActivity()) ;
		    // The fragment itself receives key events while the dialog is open.
		    dialog.setOnKeyListener (this.fragment);
    		dialog.setView (layout);
    		dialog.setPositiveButton(R.string.dialog_button_yes, new DeleteConfirmListener(this));
    		dialog.setNegativeButton(R.string.dialog_button_no,  new NoOpDialogClickListener(this));

    		dialog.create().show();
		}else{
			Toast.makeText(this.fragment.getActivity(), this.fragment.getText(R.string.delete_error),  Toast.LENGTH_SHORT ).show();
		}
    }
}
