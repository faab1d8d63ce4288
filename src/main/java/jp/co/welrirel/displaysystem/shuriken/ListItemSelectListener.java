/*
 * The tapped position is stored in counter2 before notifyDataSetChanged, so the avatar rows redraw
 * against the new value.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;
import android.widget.AdapterView;

/**
 * 選択された位置を記録して一覧を更新する
 */
class ListItemSelectListener implements AdapterView.OnItemClickListener {
    final LoginActivity activity;


    ListItemSelectListener(LoginActivity base) {
        activity = base;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        activity.counter2 = position;
        activity.avatarAdapter.notifyDataSetChanged();
    }
}
