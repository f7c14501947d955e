/*
 * Marks link texts in the styled document with a hidden url attribute and looks up that attribute
 * under the mouse pointer. Hovering shows a hand cursor and a click opens the address through
 * BrowserLauncher, both only while clickable. setLinks styles only the text present when it is
 * called, using the options current then, so set the text and the options first.
 */
package app.link;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import app.help.HelpLink;
import ui.status.BrowserLauncher;

/**
 * A text pane in which the texts of the given links are drawn as links and open their address when clicked.
 */
public class LinkTextPane extends JTextPane {
	private static final String URL_ATTRIBUTE = "link.url";

	private HyperlinkOptions options = new HyperlinkOptions();
	private boolean clickable = true;

	public LinkTextPane() {
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				String url = urlAt(e);
				if (url != null && clickable) {
					BrowserLauncher.launch(url);
				}
			}
		});
		addMouseMotionListener(new MouseAdapter() {
			public void mouseMoved(MouseEvent e) {
				setCursor(urlAt(e) != null && clickable ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : Cursor.getDefaultCursor());
			}
		});
	}

	public void setOptions(HyperlinkOptions options, boolean clickable) {
		this.options = options;
		this.clickable = clickable;
	}

	/** Marks each occurrence of a link's text in the current text as that link. */
	public void setLinks(HelpLink[] links) {
		StyledDocument doc = getStyledDocument();
		String text = getText();
		for (int i = 0; links != null && i < links.length; i++) {
			SimpleAttributeSet style = new SimpleAttributeSet();
			StyleConstants.setForeground(style, options.getColor());
			StyleConstants.setUnderline(style, options.isUnderline());
			style.addAttribute(URL_ATTRIBUTE, links[i].getUrl());
			// Searching again from at + 1 also finds overlapping occurrences, e.g. "aa" in "aaa"
			// at 0 and at 1.
			for (int at = text.indexOf(links[i].getText()); at >= 0; at = text.indexOf(links[i].getText(), at + 1)) {
				// With replace false, the link attributes are merged into the existing ones
				// instead of replacing them.
				doc.setCharacterAttributes(at, links[i].getText().length(), style, false);
			}
		}
	}

	private String urlAt(MouseEvent e) {
		int pos = viewToModel2D(e.getPoint());
		// viewToModel2D gives -1 when the point maps to no text position.
		if (pos < 0) {
			return null;
		}
		AttributeSet attrs = getStyledDocument().getCharacterElement(pos).getAttributes();
		Object url = attrs.getAttribute(URL_ATTRIBUTE);
		return url == null ? null : url.toString();
	}
}
