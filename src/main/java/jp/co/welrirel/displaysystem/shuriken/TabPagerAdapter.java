/*
 * Pager adapter that joins a TabHost to ShurikenFragment2 pages for a ShurikenActivity. addTab
 * builds each tab's indicator and TabSpec and records a TabInfo. getItem creates the fragment for
 * a position on demand and caches it by tab tag. selectTab switches the current fragment and tells
 * each cached fragment whether it is visible. logout and setUri reach every cached fragment.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * Keeps one ShurikenFragment2 per tab tag and tracks the current one for key handling and selection.
 */
public class TabPagerAdapter extends FragmentPagerAdapter
{
  /**
   * Positions given to getItem index into this list in addTab order, and getCount is its size, so
   * tabs must be added before the pager asks for items.
   */
  private Vector<TabInfo> tabInfos = new Vector();
  private ShurikenActivity activity;
  /**
   * Filled lazily by getItem; a tag has no entry until its page is first requested.
   */
  Hashtable<String, ShurikenFragment2> fragments = new Hashtable();
  private Uri uri;
  /**
   * Set by getItem for the first page created and by every selectTab. handleKey forwards keys to
   * it.
   */
  private ShurikenFragment2 currentFragment;
  /** The fragment chosen by the last tab change; null while no tab change has found its fragment. */
  private ShurikenFragment2 selectedFragment;

  public TabPagerAdapter(FragmentManager paramFragmentManager, ShurikenActivity paramShurikenActivity)
  {
    super(paramFragmentManager);
    this.activity = paramShurikenActivity;
  }

  public TabInfo addTab(TabHost paramTabHost, String paramString, int iconRes, int labelRes, Class paramClass, Bundle paramBundle)
  {
    View localView = LayoutInflater.from(this.activity).inflate(R.layout.tabwidget_item, null);
    ((TextView)localView.findViewById(R.id.tab_item_text)).setText(labelRes);
    ((ImageView)localView.findViewById(R.id.tab_item_icon)).setImageResource(iconRes);
    // The tag given here is the key that getItem and selectTab use in fragments.
    TabHost.TabSpec localTabSpec = paramTabHost.newTabSpec(paramString);
    localTabSpec.setIndicator(localView);
    // The TabHost shows DummyTabContent, while the visible pages are the fragments that getItem
    // returns.
    localTabSpec.setContent(new DummyTabContent(this, this.activity));
    paramTabHost.addTab(localTabSpec);
    TabInfo localTabInfo = new TabInfo(this, localView, localTabSpec, paramClass, paramBundle);
    this.tabInfos.add(localTabInfo);
    return localTabInfo;
  }

  /**
   * Only fragments already created get updateLoginMenu; the local "logoutFromServer" broadcast is
   * sent afterwards.
   */
  public void logout()
  {
    Iterator localIterator = this.fragments.values().iterator();
    while (localIterator.hasNext())
      ((ShurikenFragment2)localIterator.next()).updateLoginMenu();
    Intent localIntent = new Intent();
    localIntent.setAction("logoutFromServer");
    LocalBroadcastManager.getInstance(this.activity.getApplicationContext()).sendBroadcast(localIntent);
  }

  /**
   * Stores the Uri for getUri and passes it to every fragment already created. A fragment created
   * later is not notified.
   */
  public void setUri(Uri paramUri)
  {
    this.uri = paramUri;
    Iterator localIterator = this.fragments.values().iterator();
    while (localIterator.hasNext())
      ((ShurikenFragment2)localIterator.next()).onFileSelected(paramUri);
  }

  /**
   * An unknown or not yet created tag sets both current and selected fragments to null, and every
   * cached fragment is told it is not visible.
   */
  public void selectTab(String paramString)
  {
    this.currentFragment = ((ShurikenFragment2)this.fragments.get(paramString));
    this.selectedFragment = this.currentFragment;
    Iterator localIterator = this.fragments.values().iterator();
    while (localIterator.hasNext())
    {
      ShurikenFragment2 localSidebarFragment = (ShurikenFragment2)localIterator.next();
      // Visibility is decided by identity, so only the fragment stored under the selected tag gets
      // true.
      localSidebarFragment.onUserVisible(this.currentFragment == localSidebarFragment);
    }
  }

  /**
   * handleKey calls onKey2 without a null check, so it needs a prior getItem or a selectTab for a
   * created tab.
   */
  public boolean handleKey(int keyCode, KeyEvent event)
  {
    return this.currentFragment.onKey2(keyCode, event);
  }

  public Uri getUri()
  {
    return this.uri;
  }

  /**
   * Null until a tab change selects a created fragment, so the first tab's fragment knows to start
   * itself.
   */
  public ShurikenFragment2 getCurrentFragment()
  {
    return this.selectedFragment;
  }

  public int getCount()
  {
    return this.tabInfos.size();
  }

  /**
   * Reuses the cached fragment for the tab's tag unless it is missing or detached. In that case it
   * instantiates tabClass with args, gives it the TabInfo as sessionHolder and replaces the cache
   * entry. The first fragment returned becomes currentFragment, while selectedFragment stays null
   * until selectTab.
   */
  public Fragment getItem(int paramInt)
  {
    TabInfo localTabInfo = (TabInfo)this.tabInfos.get(paramInt);
    ShurikenFragment2 localSidebarFragment = (ShurikenFragment2)this.fragments.get(localTabInfo.spec.getTag());
    if ((localSidebarFragment == null) || (localSidebarFragment.isDetached()))
    {
      localSidebarFragment = (ShurikenFragment2)Fragment.instantiate(this.activity, localTabInfo.tabClass.getName(), localTabInfo.args);
      localSidebarFragment.sessionHolder = localTabInfo;
      this.fragments.put(localTabInfo.spec.getTag(), localSidebarFragment);
    }
    if (this.currentFragment == null)
      this.currentFragment = localSidebarFragment;
    return localSidebarFragment;
  }
}
