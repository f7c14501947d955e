package p.search;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.i18n.LanguageManager;
import app.jvm.IconLoader;
import app.jvm.SystemExec;

/**
 * Convenience panel with search box and clear button.
 */
public class SearchPanel extends JPanel {
	
	/** The underlying search field. */
	PlaceholderTextField searchField;

	/** Button to clear the current search field text. */
	private JButton clearButton;

	/**
	 * Constructor.
	 * @param callback  Callback for search string updates.
	 */
	public SearchPanel(SearchCallback callback) {
		this(callback, null);
	}
	
	/**
	 * Constructor.
	 * @param callback     Callback for search string updates.
	 * @param placeholder  Search placeholder (aka prompt text).
	 */
	public SearchPanel(SearchCallback callback, String placeholder) {
		this(callback, placeholder, false);
	}
	
	/**
	 * Constructor.
	 * @param callback      Callback for search string updates.
	 * @param placeholder   Search placeholder (aka prompt text).
	 * @param enterKeyOnly  Flag indicating if search updates should only occur
	 *                      when the user presses ENTER. 
	 */
	public SearchPanel(SearchCallback callback,
			           String placeholder,
			           boolean enterKeyOnly) {
		
		super();
		// The field is created first, because the button's size is taken from the field's
		// preferred height.
		searchField = new PlaceholderTextField(callback, placeholder, enterKeyOnly);
		setLayout(new GridBagLayout());
		setOpaque(false);
		// weightx 1 with horizontal fill gives the field all extra width. The button below has
		// weight 0 and no fill.
		add(searchField, new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 0, 0, 0), 0, 0));
		
		// If this isn't Mac OS X, add a button to clear the search text.
		if (!SystemExec.isMacOsX()) {		
			Dimension preferredSize = searchField.getPreferredSize();
			clearButton = new JButton();
			clearButton.setToolTipText(LanguageManager.getInstance().translate("Clear"));
			// Not focusable, so a click leaves focus in the field and does not set off its
			// focus-loss placeholder handling.
			clearButton.setFocusable(false);
			clearButton.setBorder(null);
			clearButton.setIcon(IconLoader.getInstance().getIcon("uiwidgetIcons/EraserSmall.png"));
			// Square, with each side equal to the field's preferred height, so it lines up with
			// the field.
			clearButton.setPreferredSize(new Dimension(preferredSize.height, 
					                                   preferredSize.height));
			clearButton.addActionListener(new ClearButtonListener(this));
			if (clearButton != null)
				add(clearButton, new GridBagConstraints(1, 0, 1, 1, 0, 0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE, 
						new Insets(0, 0, 0, 0), 0, 0));
		}
	}

	/**
	 * Retrieves the search text field.
	 * @return The search text field.
	 */
	public JTextField getSearchField() {
		return searchField;
	}
}
