package app.favorites;

/**
 * Holds the extra buttons the application registered for its file choosers.
 */
public class ExtraButtonRegistry {
	private static ExtraButtonSet buttonSet;

	public static ExtraButtonSet getButtonSet() {
		return buttonSet;
	}
}
