/*
 * Handles a tap on a row of the account list. It reads the tapped row's ServerEntry from the
 * ListView, builds a LoginDialogView for it and stores that in the activity's deviceSearcher
 * field.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * ログインダイアログを表示.
 * 
 * 
 */
class AccountSelectListener implements AdapterView.OnItemClickListener
{
	final LoginActivity activity;

	AccountSelectListener(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id)
	{
		ListView listView = (ListView)parent;
		// The cast assumes the adapter holds ServerEntry objects; any other item type throws
		// ClassCastException.
		ServerEntry entry = (ServerEntry)listView.getItemAtPosition(position);
		this.activity.deviceSearcher = new LoginDialogView(this.activity, this.activity, entry);
	}
}
