/*
 * Host stand-in: lets TabHost run its own code under Robolectric. Robolectric's built-in TabHost shadow adds each tab's
 * indicator to the TabHost instead of its TabWidget, so TabWidget.getChildTabViewAt returns null where the device
 * returns the tab (ShurikenActivity.setMenuEnabled). This shadow replaces it and implements nothing of its
 * own.
 */
package standin;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class ShadowPlainTabHost extends ShadowViewGroup {

	/** Replaces the built-in TabSpec shadow, which keeps the indicator to itself. */
	@Implements(TabHost.TabSpec.class)
	public static class PlainTabSpec {
	}
}
