package app.util.text.builder;

/**
 * Small string helpers for log messages.
 */
public final class StringBuilders {

	private StringBuilders() {
	}

	/** A builder that starts with the given text. */
	public static StringBuilder builderOf(String s) {
		return new StringBuilder(s);
	}
}
