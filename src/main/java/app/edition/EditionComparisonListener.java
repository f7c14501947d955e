package app.edition;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import ui.status.BrowserLauncher;

/**
 * Opens the edition comparison page when the link of an EditionSelector is clicked.
 */
public class EditionComparisonListener extends MouseAdapter {
	private final EditionSelector selector;
	private final String url;

	public EditionComparisonListener(EditionSelector selector, String url) {
		this.selector = selector;
		this.url = url;
	}

	public void mouseClicked(MouseEvent e) {
		BrowserLauncher.launch(url);
	}
}
