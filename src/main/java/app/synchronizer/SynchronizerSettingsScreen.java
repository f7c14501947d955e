/*
 * Wizard page that collects an update server URL and a local folder, with a directory chooser to
 * fill the folder. On entry, empty fields are prefilled from the command-line options. On Next,
 * the URL is parsed into a ServerInfo and the folder is checked. The server is then set as the
 * install session's source, and the folder is handed to the current mode, which must be a
 * SyncConfigSetup.
 */
package app.synchronizer;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.installer4.CommandLineArgs;
import app.installer4.InstallManager;
import app.installer5.SyncConfigSetup;
import app.screen.WizardPage;
import app.server.ServerInfo;

/**
 * The settings of the update synchronizer, which mirrors an update server into a local folder (an
 * internal update server): the update server URL and the folder. Saved when the wizard finishes.
 */
public class SynchronizerSettingsScreen extends WizardPage {
	private final JPanel panel = new JPanel(new GridBagLayout());
	private final JTextField serverField = new JTextField();
	private final JTextField folderField = new JTextField();

	public SynchronizerSettingsScreen() {
		JButton browse = new JButton("Browse...");
		browse.addActionListener(e -> {
			// The chooser starts at the folder already typed in the field.
			JFileChooser chooser = new JFileChooser(folderField.getText());
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			if (chooser.showOpenDialog(panel) == JFileChooser.APPROVE_OPTION) {
				folderField.setText(chooser.getSelectedFile().getAbsolutePath());
			}
		});
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets.bottom = 6;
		panel.add(new JLabel("Update server URL:"), c);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		// REMAINDER ends the first row after the URL field, and weightx 1 lets that field take all
		// the extra width.
		c.gridwidth = GridBagConstraints.REMAINDER;
		panel.add(serverField, c);
		c.gridwidth = 1;
		c.weightx = 0;
		panel.add(new JLabel("Folder:"), c);
		c.weightx = 1;
		panel.add(folderField, c);
		c.weightx = 0;
		// The Browse button ends the second row; the empty filler panel below gets weighty 1 and
		// takes the extra height, so the rows stay at the top.
		c.gridwidth = GridBagConstraints.REMAINDER;
		panel.add(browse, c);
		c.weighty = 1;
		panel.add(new JPanel(), c);
	}

	public Component getComponent() {
		return panel;
	}

	public String getTitle() {
		return "Synchronizer Settings";
	}

	public String getDescription() {
		return "The update synchronizer copies the updates of the update server into the folder, which then serves as internal update server.";
	}

	public void onEnter() {
		CommandLineArgs options = InstallManager.getInstance().getInstallSession().getOptions();
		// Only empty fields are filled, so text the user typed survives leaving the page and
		// coming back.
		if (serverField.getText().length() == 0 && options.getServer() != null) {
			serverField.setText(options.getServer());
		}
		if (folderField.getText().length() == 0 && options.getDirectory() != null) {
			folderField.setText(options.getDirectory());
		}
	}

	public boolean onNext() {
		String url = serverField.getText().trim();
		String folder = folderField.getText().trim();
		ServerInfo server = null;
		try {
			// An empty URL is allowed and leaves the server null; only a URL that fromUrl rejects
			// with an exception keeps the wizard on this page.
			server = url.length() == 0 ? null : ServerInfo.fromUrl(url, false);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(panel, "Invalid update server URL: " + url, getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (folder.length() == 0) {
			JOptionPane.showMessageDialog(panel, "Please specify the folder.", getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Reached only with a parsed or null server and a non-empty folder; the cast on the next
		// line throws ClassCastException unless the current mode is a SyncConfigSetup.
		InstallManager.getInstance().getInstallSession().setSource(server, false, null);
		((SyncConfigSetup) InstallManager.getInstance().getMode()).setConfigDir(new File(folder));
		return true;
	}
}
