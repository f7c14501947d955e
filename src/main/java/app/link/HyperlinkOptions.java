package app.link;

import java.awt.Color;

/**
 * How links are drawn in a LinkTextPane.
 */
public class HyperlinkOptions {
	private final Color color;
	private final boolean underline;

	public HyperlinkOptions() {
		this(Color.BLUE, true);
	}

	public HyperlinkOptions(Color color, boolean underline) {
		this.color = color;
		this.underline = underline;
	}

	public Color getColor() {
		return color;
	}

	public boolean isUnderline() {
		return underline;
	}
}
