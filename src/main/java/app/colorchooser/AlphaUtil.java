package app.colorchooser;

public class AlphaUtil {

	/**
	 * Converts a transparency percentage (0 = opaque, 100 = fully
	 * transparent) to an alpha value 255..0.
	 */
	public static int toAlpha(int transparency) {
		return Math.round(255 * (100 - transparency) / 100f);
	}
}
