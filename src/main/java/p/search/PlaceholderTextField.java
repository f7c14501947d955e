package p.search;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.UIManager;

import app.i18n.LanguageManager;

/**
 * Search field with placeholder text.
 */
public class PlaceholderTextField extends JTextField {

	/** The "Search..." (or translated equivalent) string used as placeholder text.*/
	public static String defaultPlaceholder = LanguageManager.getInstance().translate("search...");

	/** Placeholder text. */
	String placeholder;

	/** Callback for search text changes. */
	SearchCallback listener;

	/** Timer used to consolidate rapid updates. */
	Timer searchTimer = new Timer(250, new DelayedSearchListener(this));
	
	/** Flag indicating whether search updates should still be processed. */
	boolean searchEnabled = true;

	/**
	 * Convenience constructor using the default placeholder text.
	 * @param callback  Callback for search text changes.
	 */
	public PlaceholderTextField(SearchCallback callback) {
		this(callback, null);
	}

	/**
	 * Constructor.
	 * @param callback  Callback for search text changes.
	 * @param placeholder  The placeholder text, or <code>null</code> for the default.
	 */
	public PlaceholderTextField(SearchCallback callback, String placeholder) {
		this(callback, placeholder, false);
	}
	
	/**
	 * Constructor.
	 * @param callback      Callback for search text changes.
	 * @param placeholder   The placeholder text.
	 * @param enterKeyOnly  Flag indicating whether callback should be limited
	 *                      to when the user presses ENTER.
	 */
	public PlaceholderTextField(SearchCallback callback,
			                    String placeholder,
			                    boolean enterKeyOnly) {
		
		// Null selects defaultPlaceholder, which is translated once when the class loads.
		if (placeholder == null)
			placeholder = defaultPlaceholder;
		this.placeholder = placeholder;
		this.listener = callback;
		
		// The two modes are exclusive: Enter searches at once, and otherwise edits are delayed by
		// the timer.
		if (enterKeyOnly)
			addKeyListener(new EnterKeyListener(this));
		else
			getDocument().addDocumentListener(new DocumentChangeListener(this));
		
		addFocusListener(new SearchFocusListener(this));
		// Disabled while the placeholder is inserted, so the document listener stops the timer
		// instead of queuing a search for the placeholder.
		searchEnabled = false;
		setForeground(Color.GRAY);
		setText(this.placeholder);
		searchEnabled = true;
		
		// Use native Aqua look and feel if available.
		putClientProperty("JTextField.variant", "search");
	}
	
	/**
	 * Enables or disables sending notifications about incoming search text
	 * updates to the given listener.
	 * @param enabled  Whether search updates should be received.
	 * @see #cancelPendingSearch()
	 */
	public void setSearchEnabled(boolean enabled) {
		// Disabling also drops a queued search, since the timer's action checks this flag when it
		// fires.
		searchEnabled = enabled;
	}
	
	/**
	 * Stops the search timer (if it's running), so a pending notification
	 * isn't sent.
	 * @return Whether the search timer has been stopped.
	 */
	public boolean cancelPendingSearch() {
		if (searchTimer.isRunning()) {
			searchTimer.stop();
			return true;
		}
		return false;
	}
	
	/**
	 * Restarts the search timer, if the search is enabled.
	 * @see #setSearchEnabled(boolean)
	 */
	final void restartSearchTimer() {
		if (searchEnabled) {
			// Restarting moves the firing to 250 ms after the latest edit.
			if (searchTimer.isRunning())
				searchTimer.restart();
			else
				searchTimer.start();
		} else {
			// Cancel pending updates if search is disabled.
			searchTimer.stop();
		}
	}

	public final String getPlaceholder() {
		return placeholder;
	}

	/**
	 * The shown text is not updated. The new value takes effect only on later focus changes and
	 * comparisons.
	 */
	public final void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}
	
	/**
	 * Updates the foreground color depending on whether the field contains
	 * a placeholder.
	 */
	public void updateForeground() {
		if (hasFocus()) {
			// Gray marks the placeholder state, so only gray is replaced with the default color.
			if (Color.GRAY.equals(getForeground())) {
				setForeground(UIManager.getColor("TextField.foreground"));
			}
		} else {
			String text = getText();
			// Null, empty or placeholder text is shown in gray.
			if (text == null || text.length() == 0 || text.equals(placeholder)) {
				if (!Color.GRAY.equals(getForeground()))
					setForeground(Color.GRAY);
			} else
				setForeground(UIManager.getColor("TextField.foreground"));
		}
	}
}
