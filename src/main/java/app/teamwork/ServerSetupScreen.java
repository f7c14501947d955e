/*
 * First wizard page: picks one of three repository modes and two port numbers. getSetup is the
 * accessor the later pages share; it casts the current install mode to TeamworkServerSetup.
 * Entering reloads both port fields from the setup, and Next validates them and writes the mode
 * and ports back.
 */
package app.teamwork;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import app.installer4.InstallManager;
import app.installer5.TeamworkServerSetup;
import app.screen.WizardPage;

/**
 * First page of the Teamwork Server configuration: where the repository lives and the server ports.
 */
public class ServerSetupScreen extends WizardPage {
	private final JPanel panel = new JPanel(new GridLayout(0, 1, 4, 4));
	private final JRadioButton local = new JRadioButton("Create a new repository on this machine", true);
	private final JRadioButton remote = new JRadioButton("Use an existing repository");
	private final JRadioButton shared = new JRadioButton("Keep the current configuration");
	private final JTextField port = new JTextField();
	private final JTextField shutdownPort = new JTextField();

	public ServerSetupScreen() {
		// The group makes the three radio buttons exclusive, with local selected at the start.
		ButtonGroup group = new ButtonGroup();
		group.add(local);
		group.add(remote);
		group.add(shared);
		panel.add(local);
		panel.add(remote);
		panel.add(shared);
		panel.add(new JLabel("Port:"));
		panel.add(port);
		panel.add(new JLabel("Shutdown port:"));
		panel.add(shutdownPort);
	}

	/**
	 * Throws ClassCastException when the current install mode is not a TeamworkServerSetup.
	 */
	static TeamworkServerSetup getSetup() {
		return (TeamworkServerSetup) InstallManager.getInstance().getMode();
	}

	public Component getComponent() {
		return panel;
	}

	public String getTitle() {
		return "Teamwork Server Setup";
	}

	public String getDescription() {
		return "Select the repository of Teamwork Server and the ports it listens on.";
	}

	public void onEnter() {
		// Both fields are overwritten on every entry, so values typed but not confirmed with Next
		// are replaced by those in the setup.
		port.setText(getSetup().getFrameImage());
		shutdownPort.setText(getSetup().getTitleImage());
	}

	public boolean isBackAllowed() {
		return false;
	}

	public boolean onNext() {
		if (!isPort(port.getText()) || !isPort(shutdownPort.getText())) {
			JOptionPane.showMessageDialog(panel, "Please enter a port number between 1 and 65535.", "Invalid Port", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		TeamworkServerSetup setup = getSetup();
		// Local is checked first, then remote; shared is chosen only when neither of the other two
		// is selected.
		setup.setPort(local.isSelected() ? TeamworkServerSetup.MODE_LOCAL
				: remote.isSelected() ? TeamworkServerSetup.MODE_REMOTE : TeamworkServerSetup.MODE_SHARED);
		// Ports are stored as trimmed text, only after isPort has accepted both.
		setup.setFrameImage(port.getText().trim());
		setup.setTitleImage(shutdownPort.getText().trim());
		return true;
	}

	private static boolean isPort(String text) {
		try {
			// Surrounding whitespace is ignored: " 8080 " passes, 0 and 65536 fail, and
			// non-numbers fail through NumberFormatException.
			int p = Integer.parseInt(text.trim());
			return p > 0 && p < 65536;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
