package app.support.util.helper;

/**
 * Small string helpers for log messages.
 */
public final class PathBuilder {

	private PathBuilder() {
	}

	/** A builder that starts with the given text. */
	public static StringBuilder newBuilder(String s) {
		return new StringBuilder(s);
	}
}
