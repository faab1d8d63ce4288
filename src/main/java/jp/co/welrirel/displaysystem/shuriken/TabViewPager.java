package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The main screen's pager. Pages change only through the tabs (ShurikenActivity.onTabChanged), so
 * a finger on a page never turns it and every touch reaches the page's own views.
 */
public class TabViewPager extends ViewPager {

    public TabViewPager(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
