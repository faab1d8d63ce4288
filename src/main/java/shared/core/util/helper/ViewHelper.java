package shared.core.util.helper;

import android.util.Log;

/**
 * Small log message helpers.
 */
public final class ViewHelper {

	private ViewHelper() {
	}

	/** A builder that starts with the given text. */
	public static StringBuilder startMessage(String s) {
		return new StringBuilder(s);
	}

	/** Logs the message followed by the exception as an error under the tag. */
	public static void logException(Exception e, StringBuilder message, String tag) {
		Log.e(tag, message.append(e).toString(), e);
	}
}
