package app.link;

import java.awt.Color;

/**
 * How links are drawn in a LinkTextPane.
 */
public class HyperlinkOptions {

	public Color getColor() {
		return Color.BLUE;
	}

	public boolean isUnderline() {
		return true;
	}
}
