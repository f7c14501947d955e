/*
 * Wizard page for the repository, backup, import and license key paths plus an auto-start box. It
 * writes these into the setup that ServerSetupScreen.getSetup returns. On entry it proposes a
 * repository folder; on Next it validates the input, stores the values, and sets the key file on
 * every item of the setup.
 */
package app.teamwork;

import java.awt.Component;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.component.Component2;
import app.installer5.TeamworkServerSetup;
import app.screen.WizardPage;

/**
 * Second page of the Teamwork Server configuration: repository folder, backup, repository to import,
 * licence key and whether the server starts afterwards.
 */
public class ServerOptionsScreen extends WizardPage {
	private final JPanel panel = new JPanel(new GridLayout(0, 1, 4, 4));
	private final JTextField repository = new JTextField();
	private final JTextField backup = new JTextField();
	private final JTextField source = new JTextField();
	private final JTextField licenseKey = new JTextField();
	private final JCheckBox autoStart = new JCheckBox("Start Teamwork Server when done", true);

	public ServerOptionsScreen() {
		panel.add(new JLabel("Repository folder:"));
		panel.add(repository);
		panel.add(new JLabel("Back up the repository to (optional):"));
		panel.add(backup);
		panel.add(new JLabel("Import the repository from (optional):"));
		panel.add(source);
		panel.add(new JLabel("License key file (.zvpl, optional):"));
		panel.add(licenseKey);
		panel.add(autoStart);
	}

	public Component getComponent() {
		return panel;
	}

	public String getTitle() {
		return "Teamwork Server Options";
	}

	public String getDescription() {
		return "Select the repository folder and the files to take over.";
	}

	public void onEnter() {
		TeamworkServerSetup setup = ServerSetupScreen.getSetup();
		if (repository.getText().length() == 0) {
			// Text the user typed is kept; otherwise the setup's path is used, or VPRepository
			// under the user's home directory when that is null.
			repository.setText(setup.getRepositoryPath() != null ? setup.getRepositoryPath()
					: new File(System.getProperty("user.home"), "VPRepository").getAbsolutePath());
		}
	}

	public boolean onNext() {
		TeamworkServerSetup setup = ServerSetupScreen.getSetup();
		String key = licenseKey.getText().trim();
		// Since && binds tighter than ||, input fails when the mode from the first page is not
		// MODE_SHARED and the repository is blank, or when a key is given but is not an existing
		// file. E.g. MODE_SHARED with a blank repository and no key passes.
		if (setup.getPort() != TeamworkServerSetup.MODE_SHARED && repository.getText().trim().length() == 0
				|| key.length() > 0 && !new File(key).isFile()) {
			JOptionPane.showMessageDialog(panel, "Please enter the repository folder and an existing license key file.", "Invalid Options", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// In shared mode a blank repository passes the check, so an empty string can be stored
		// here.
		setup.setRepositoryPath(repository.getText().trim());
		setup.setBackupPath(optional(backup));
		setup.setSourcePath(optional(source));
		setup.setAutoStart(autoStart.isSelected());
		// Each item from toItemArray gets the key file as its target dir, or null when no key was
		// entered, which clears one set before.
		Component2[] items = setup.toItemArray();
		for (int i = 0; i < items.length; i++) {
			items[i].getState().setTargetDir(key.length() > 0 ? new File(key) : null);
		}
		return true;
	}

	/**
	 * Blank or whitespace-only text becomes null, so optional paths are unset rather than empty
	 * strings.
	 */
	private static String optional(JTextField field) {
		String text = field.getText().trim();
		return text.length() == 0 ? null : text;
	}
}
