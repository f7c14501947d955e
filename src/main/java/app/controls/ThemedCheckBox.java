package app.controls;

import javax.swing.JCheckBox;

/** A check box of the installer pages. */
public class ThemedCheckBox extends JCheckBox {
	public ThemedCheckBox(String text) {
		super(text);
	}
}
