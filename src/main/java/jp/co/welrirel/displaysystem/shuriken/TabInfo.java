/*
 * Record for one tab: its indicator view, its TabSpec, the fragment class to create and that
 * fragment's arguments. The adapter argument is not stored.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

public class TabInfo
{
  Class tabClass;
  Bundle args;
  View view;
  TabHost.TabSpec spec;

  TabInfo(TabPagerAdapter adapter, View v, TabHost.TabSpec tabSpec, Class tabClass, Bundle args)
  {
    this.view = v;
    this.spec = tabSpec;
    this.tabClass = tabClass;
    this.args = args;
  }
}
