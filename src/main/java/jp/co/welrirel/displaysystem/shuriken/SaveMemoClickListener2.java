/*
 * Resolves a memo path in the activity's save directory through the controller, shows that path in
 * a toast, and clears the unsaved-memo flag.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

class SaveMemoClickListener2 implements View.OnClickListener {
	final MenuFragment fragment;

	SaveMemoClickListener2(MenuFragment f) {
		fragment = f;
	}
	
	@Override
	public void onClick(View v) {
		ShurikenActivity activity = (ShurikenActivity) fragment.getActivity();
		int flag = activity.selectedTool;
		// resolvePath runs with selectedTool temporarily set to 5; the previous tool is restored
		// right after.
		activity.selectedTool = 5;
		String path = MenuFragment.controller.resolvePath(activity.getSaveDir());
		activity.selectedTool = flag;

		// The unsaved flag is cleared after the message is shown.
		Toast.makeText(activity, this.fragment.getString(jp.co.welrirel.displaysystem.shurikenint.R.string.memo_save_msg, path), Toast.LENGTH_SHORT).show();
		activity.setUnsavedMemo(false);
		Log.d("ScreenFragment", "capture memo Save");
	}
}
