/*
 * Wizard page shown before the files are updated; it asks the user to close running products and
 * adds no enter or next logic to WizardPage.
 */
package app.updatestep;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import app.components.ComponentFactory;
import app.screen.WizardPage;

/**
 * The page before the files are updated.
 */
public class ReadyToUpdateScreen extends WizardPage {
	private final JPanel panel = new JPanel(new BorderLayout());

	public ReadyToUpdateScreen() {
		panel.add(ComponentFactory.createTextArea("Please close every running product of this installation, then click Next to update the files."), BorderLayout.NORTH);
	}

	public Component getComponent() {
		return panel;
	}

	public String getTitle() {
		return "Ready to Update";
	}
}
