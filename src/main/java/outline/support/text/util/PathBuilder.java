package outline.support.text.util;

/**
 * Small string helpers for file paths.
 */
public final class PathBuilder {

	private PathBuilder() {
	}

	/** A builder that starts with the given text. */
	public static StringBuilder startWith(String s) {
		return new StringBuilder(s);
	}
}
