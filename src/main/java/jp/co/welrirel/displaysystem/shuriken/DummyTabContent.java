package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Empty content of a tab: the pages are shown by the ViewPager, not by the TabHost.
 */
class DummyTabContent implements TabHost.TabContentFactory {
	private final Context context;

	DummyTabContent(TabPagerAdapter adapter, Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		View view = new View(context);
		view.setMinimumWidth(0);
		view.setMinimumHeight(0);
		return view;
	}
}
