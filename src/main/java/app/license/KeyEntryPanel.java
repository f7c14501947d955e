/*
 * Builds a text field with a Browse button and checks the entered key file path through
 * LicensePathValidator. The check runs whenever the user presses Enter, leaves the field or picks
 * a file, and it hides or shows the shared error dialog to match the result. The Screen filter
 * serves both the file chooser and the check, so only *.zvpl files pass.
 */
package app.license;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import app.errors.ErrorDialog;
import app.swing.Dialogs;

/**
 * A license key file path with a button that picks the file; the path is checked when it is entered.
 */
public class KeyEntryPanel implements ActionListener {
	private final JComponent component;
	private final JTextField field = new JTextField();
	private final ErrorDialog errorDialog;
	private final Screen filter;
	private final LicensePathValidator validator;

	public KeyEntryPanel(ErrorDialog errorDialog, Screen filter, LicensePathValidator validator) {
		this.errorDialog = errorDialog;
		this.filter = filter;
		this.validator = validator;
		JButton browse = new JButton("Browse...");
		browse.addActionListener(this);
		// Enter and focus loss both run the check, so an error can show before the page asks for
		// the file.
		field.addActionListener(e -> checkPath());
		field.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				checkPath();
			}
		});
		JPanel panel = new JPanel(new BorderLayout(5, 0));
		panel.setOpaque(false);
		panel.add(field, BorderLayout.CENTER);
		panel.add(browse, BorderLayout.EAST);
		this.component = panel;
	}

	public JComponent getComponent() {
		return component;
	}

	public void actionPerformed(ActionEvent e) {
		JFileChooser chooser = Dialogs.createFileChooser(field.getText());
		chooser.setFileFilter(filter);
		// The chooser opens over the window that holds the panel.
		if (chooser.showOpenDialog(SwingUtilities.getRoot(component)) == JFileChooser.APPROVE_OPTION) {
			field.setText(chooser.getSelectedFile().getAbsolutePath());
			checkPath();
		}
	}

	/** The key file entered, or null when the validator refuses it (the page then shows why). */
	public File getLicenseFile() {
		// The check runs again here, so a path that was typed but never left still gets checked.
		// The returned file uses the trimmed text, as the validator does.
		return checkPath() ? new File(field.getText().trim()) : null;
	}

	private boolean checkPath() {
		String problem = validator.validate(field.getText(), filter);
		if (problem == null)
			errorDialog.getComponent().setVisible(false);
		else
			errorDialog.show("Invalid license key", problem, field);
		return problem == null;
	}
}
