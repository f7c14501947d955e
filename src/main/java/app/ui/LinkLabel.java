package app.ui;

import java.awt.Color;
import java.awt.Cursor;

import javax.swing.JLabel;

/**
 * A label shown as a link: blue text and a hand cursor. The caller adds the
 * mouse listener that follows the link.
 */
public class LinkLabel extends JLabel {
	public LinkLabel(String text) {
		super(text);
		setForeground(Color.blue);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
}
