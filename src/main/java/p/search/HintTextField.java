/*
 * Text field that shows light-grey hint text while empty; showingHint marks the current text as
 * the hint, so getValue then returns "".
 */
package p.search;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.UIManager;

public class HintTextField extends JTextField {
	
	boolean showingHint = true;
	
	boolean updatingText = false;

	private String hint;

	
	public final void setValue(String value) {
		// While the hint shows, null or empty values are ignored and the hint stays.
		if (!showingHint || value != null && value.length() > 0)
			setText(value);
	}
	
	public final String getValue() {
		return !showingHint ? getText() : "";
	}
	
	public final void resetForeground() {
		setForeground(UIManager.getColor("JTextField.foreground"));
	}

	public HintTextField(String hint) {
		this.hint = hint;
		showHint();
		addFocusListener(new HintFocusListener(this));
		getDocument().addDocumentListener(new HintDocumentListener(this));
	}

	final void showHint() {
		// Stops the document listener from treating the hint as typed text.
		updatingText = true;
		setText(hint);
		updatingText = false;
		setForeground(Color.LIGHT_GRAY);
	}
}
