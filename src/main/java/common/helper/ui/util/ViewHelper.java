package common.helper.ui.util;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

/**
 * Small view and string helpers.
 */
public final class ViewHelper {

	private ViewHelper() {
	}

	/** A builder that starts with the given text. */
	public static StringBuilder startBuilder(String s) {
		return new StringBuilder(s);
	}

	/** Sets the drawable resource of the fragment's button image. */
	public static void setIcon(Fragment fragment, int resId, ImageView view) {
		view.setImageDrawable(fragment.getResources().getDrawable(resId));
	}
}
