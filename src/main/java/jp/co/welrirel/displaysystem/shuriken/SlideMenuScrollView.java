/*
 * Scroll view that reports its height to the activity behind its scroll listener. Each size change
 * stores the new height as slideMenuMinHeight and, once menu items exist, posts a
 * ShurikenUpdateRunnable to update the menu area.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SlideMenuScrollView extends ScrollView {
    private ShurikenMarker scrollListener = null;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The listener must be a ShurikenActivityCallback2, or the cast throws ClassCastException;
        // with no listener set, only ScrollView sees the size change.
        if (scrollListener != null) {
            // スライドメニューの表示サイズを設定する。
            ((ShurikenActivityCallback2)scrollListener).activity.slideMenuMinHeight = h;

            // スライドメニューの表示領域を更新
            if (((ShurikenActivityCallback2)scrollListener).activity.menuItems != null) {
                ((ShurikenActivityCallback2)scrollListener).activity.handler.post(
                        new ShurikenUpdateRunnable((ShurikenActivityCallback2)scrollListener));
            }
        }
    }

    public SlideMenuScrollView(Context context) {
        super(context);
    }

    public SlideMenuScrollView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public SlideMenuScrollView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public void setScrollListener(ShurikenMarker scrollListener) {
        this.scrollListener = scrollListener;
    }
}
