package jp.co.welrirel.displaysystem.shuriken;

import android.app.Activity;
import android.util.Log;
import android.view.View;

class MemoHistoryClickListener implements View.OnClickListener {
    final MenuFragment fragment;

    @Override
    public void onClick(View v) {
        Activity A = fragment.getActivity();
        ShurikenActivity V = (ShurikenActivity)A;
        int mode = V.selectedTool;
        // The tool is set to 7 only while openHistoryList() runs and is then restored, so the previously
        // selected tool stays in effect.
        V.selectedTool = 7;
        MenuFragment.controller.memoMenu.openHistoryList();
        V.selectedTool = mode;
        Log.d("ScreenFragment","memoHistory");
    }

    MemoHistoryClickListener(MenuFragment screenFragment) {
        fragment = screenFragment;
    }
}
