package app.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import app.link.LinkTextPane;
import app.swing.Dialogs;
import ui.status.BrowserLauncher;

/**
 * Creates the read-only texts, titles and links of the installer and updater pages.
 */
public class ComponentFactory {

	/** A read-only, transparent text area that wraps at word boundaries. */
	public static JTextArea createTextArea() {
		JTextArea area = new JTextArea();
		area.setEditable(false);
		area.setFocusable(false);
		area.setOpaque(false);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.setBorder(null);
		area.setFont(UIManager.getFont("Label.font"));
		return area;
	}

	public static JTextArea createTextArea(String text) {
		JTextArea area = createTextArea();
		area.setText(text);
		return area;
	}

	public static JTextArea createWaitTextArea() {
		JTextArea area = createTextArea();
		area.setFont(area.getFont().deriveFont(Font.BOLD));
		return area;
	}

	public static JTextComponent createTitle(String text) {
		return createTextArea(text);
	}

	public static JTextArea createMessage(String text) {
		return createTextArea(text);
	}

	public static JTextArea createDescription(String text) {
		return createTextArea(text);
	}

	public static JComponent createTextView(String text) {
		return createTextArea(text);
	}

	/** The url in blue; a click opens it in the browser. */
	public static JTextArea createLink(final String url) {
		JTextArea area = createTextArea(url);
		area.setForeground(Color.blue);
		area.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		area.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				BrowserLauncher.launch(url);
			}
		});
		return area;
	}

	public static LinkTextPane createLinkPane() {
		LinkTextPane pane = new LinkTextPane();
		pane.setEditable(false);
		pane.setOpaque(false);
		return pane;
	}

	public static LinkTextPane createTextPane(String text) {
		LinkTextPane pane = createLinkPane();
		pane.setText(text);
		return pane;
	}

	/** Gives the component the given width and the height its text needs there, at least minimum's. */
	public static void sizeComponent(String text, JComponent c, int width, Dimension minimum) {
		c.setSize(width, Short.MAX_VALUE);
		int height = Math.max(c.getPreferredSize().height, minimum.height);
		c.setPreferredSize(new Dimension(width, height));
	}

	/** Keeps an indicator shown next to a button at least at the button's height, its width following its text. */
	public static void associate(AbstractButton button, JComponent indicator) {
		indicator.setMinimumSize(new Dimension(0, button.getPreferredSize().height));
	}

	/** Asks a yes/no question; true for yes. */
	public static boolean confirm(String message, String title, Component parent) {
		return Dialogs.showChoice(parent, message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}
}
