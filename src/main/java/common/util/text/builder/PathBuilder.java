package common.util.text.builder;

/**
 * Builds asset paths from parts.
 */
public final class PathBuilder {

	private PathBuilder() {
	}

	/** A builder that starts with the given text. */
	public static StringBuilder start(String s) {
		return new StringBuilder(s);
	}
}
