/*
 * Last wizard page: shows a summary of the setup stored by the earlier pages and calls install on
 * it when Next is pressed.
 */
package app.teamwork;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

import app.installer5.TeamworkServerSetup;
import app.screen.WizardPage;

/**
 * Last page before the configuration is written: Next applies it (TeamworkServerSetup.install).
 */
public class ServerApplyScreen extends WizardPage {
	private final JPanel panel = new JPanel();
	private final JLabel summary = new JLabel();

	public ServerApplyScreen() {
		panel.add(summary);
	}

	public Component getComponent() {
		return panel;
	}

	public String getTitle() {
		return "Apply Configuration";
	}

	public String getDescription() {
		return "Press Next to write the Teamwork Server configuration.";
	}

	public void onEnter() {
		TeamworkServerSetup setup = ServerSetupScreen.getSetup();
		// Rebuilt on each entry from the values currently in the setup; HTML is used for the line
		// break inside the label.
		summary.setText("<html>Port: " + setup.getFrameImage() + "<br>Repository: " + setup.getRepositoryPath() + "</html>");
	}

	public boolean onNext() {
		// install is called each time Next is pressed on this page.
		ServerSetupScreen.getSetup().install();
		return true;
	}
}
