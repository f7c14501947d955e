package app.controls;

import javax.swing.JTextField;

/** A single-line text field of the installer pages. */
public class PlainTextField extends JTextField {
	public PlainTextField() {
		super(10);
	}
}
