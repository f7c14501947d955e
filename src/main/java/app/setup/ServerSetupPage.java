/*
 * Builds a form with an optional help text, an optional "configure later" box, a port field and a
 * licence key path with a Browse button. Subclasses supply the texts, the default port, the port
 * check and the ServerTask. When the user presses Next, onNext validates the input and stores the
 * port and key path in the installer mode. It then runs the task, whose result decides whether the
 * wizard moves on. Ticking "later" skips all of this.
 */
package app.setup;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.component.Component2;
import app.components.ComponentFactory;
import app.installer4.InstallManager;
import app.installer5.BrandedInstaller;
import app.installer5.InstallerComponent;
import app.license.ServerTask;
import app.model.SetupModel;
import app.screen.WizardPage;

/**
 * Page setting up a server of the installation: its port and its licence key. Next checks the port,
 * puts port and key into the installation's configuration and applies it with the page's server task.
 */
public abstract class ServerSetupPage extends WizardPage {

	private final String serverName;
	private final JPanel panel = new JPanel(new GridBagLayout());
	/**
	 * Null when the page is not skippable, so every use checks for null first.
	 */
	private final JCheckBox later;
	private final JTextField port = new JTextField(8);
	private final JTextField key = new JTextField(30);

	/**
	 * @param skipped whether "configure later" starts ticked (shown only when the page is skippable).
	 */
	public ServerSetupPage(String serverName, boolean skipped) {
		this.serverName = serverName;
		later = isSkippable() ? new JCheckBox("Configure " + serverName + " later", skipped) : null;
		InstallerComponent mode = InstallManager.getInstance().getMode();
		// A port stored earlier in the BrandedInstaller's frame-image value wins over
		// getDefaultPort.
		String modePort = mode instanceof BrandedInstaller ? ((BrandedInstaller) mode).getFrameImage() : null;
		port.setText(modePort != null ? modePort : getDefaultPort());
		JButton browse = new JButton("Browse...");
		browse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The chooser opens at whatever path the key field holds.
				JFileChooser chooser = new JFileChooser(key.getText());
				if (chooser.showOpenDialog(panel) == JFileChooser.APPROVE_OPTION) {
					key.setText(chooser.getSelectedFile().getAbsolutePath());
				}
			}
		});
		if (getHelpText() != null) {
			add(ComponentFactory.createTextArea(getHelpText()), 0, 0, 3);
		}
		if (later != null) {
			add(later, 0, 1, 3);
		}
		add(new JLabel(getPortLabel()), 0, 2, 1);
		add(port, 1, 2, 1);
		add(new JLabel("License key:"), 0, 3, 1);
		add(key, 1, 3, 1);
		add(browse, 2, 3, 1);
		if (getExtraLabel() != null) {
			add(new JLabel(getExtraLabel()), 0, 4, 3);
		}
	}

	private void add(Component component, int x, int y, int width) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = width;
		c.insets = new Insets(4, 4, 4, 4);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		// Only column 1 takes extra width, so the port and key fields stretch and labels and
		// button keep their size.
		c.weightx = x == 1 ? 1 : 0;
		panel.add(component, c);
	}

	public String getServerName() {
		return serverName;
	}

	public Component getComponent() {
		return panel;
	}

	public String getTitle() {
		return serverName;
	}

	public boolean onNext() {
		// Choosing to configure later leaves without any check or change.
		if (later != null && later.isSelected()) {
			return true;
		}
		String text = port.getText().trim();
		String path = key.getText().trim();
		// One-element array through which validatePort can return its message.
		String[] errMsg = new String[1];
		// The digit pattern first limits the text to at most five digits, so parseInt cannot
		// overflow. "0" then fails the lower bound, and "70000" fails the upper one.
		if (!text.matches("\\d{1,5}") || Integer.parseInt(text) < 1 || Integer.parseInt(text) > 65535) {
			errMsg[0] = "Please enter a port number between 1 and 65535.";
		} else if (isKeyRequired() && path.length() == 0) {
			errMsg[0] = "Please select the license key of " + serverName + ".";
		} else if (validatePort(text, errMsg)) {
			BrandedInstaller settings = (BrandedInstaller) InstallManager.getInstance().getMode();
			settings.setFrameImage(text);
			Component2[] items = settings.toItemArray();
			for (int i = 0; i < items.length; i++) {
				// An empty key path sets every item's target to null instead of a file for the
				// empty string.
				items[i].getState().setTargetDir(path.length() == 0 ? null : new File(path));
			}
			// The page is left only if the server task succeeds; a failing task keeps the user on
			// the page.
			return createServer(new SetupModel(settings)).execute();
		}
		JOptionPane.showMessageDialog(panel, errMsg[0], serverName, JOptionPane.ERROR_MESSAGE);
		return false;
	}

	protected abstract String getDefaultPort();

	protected abstract ServerTask createServer(SetupModel model);

	protected abstract boolean isSkippable();

	protected abstract boolean isKeyRequired();

	/**
	 * A null help text leaves out the top row.
	 */
	protected abstract String getHelpText();

	/**
	 * A null label leaves out the bottom row.
	 */
	protected abstract String getExtraLabel();

	protected abstract String getPortLabel();

	/** Returns whether the port may be used; otherwise puts the reason into errMsg[0]. */
	protected abstract boolean validatePort(String port, String[] errMsg);
}
