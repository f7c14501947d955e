package app.errors;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The error as a red label: the title as text, the message as tool tip.
 */
public class ErrorDialogImpl implements ErrorDialog {
	private final JLabel label = new JLabel();

	public ErrorDialogImpl() {
		label.setForeground(Color.RED);
		label.setVisible(false);
	}

	public JComponent getComponent() {
		return label;
	}

	public void show(String title, String message, Component target) {
		label.setText(title);
		label.setToolTipText(message);
		label.setLabelFor(target);
		label.setVisible(true);
	}
}
