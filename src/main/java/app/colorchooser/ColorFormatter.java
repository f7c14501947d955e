package app.colorchooser;

import java.awt.Color;

import app.i18n.LanguageManager;

public class ColorFormatter {

	/**
	 * Answers the translated name of a named colour, otherwise "(r, g, b)".
	 */
	public static String format(Color color) {
		NamedColor namedColor = NamedColors.findByColor(color);
		if (namedColor != null) {
			return LanguageManager.getInstance().translate(namedColor.getName());
		}
		return "(" + color.getRed() + ", " + color.getGreen() + ", " + color.getBlue() + ")";
	}
}
