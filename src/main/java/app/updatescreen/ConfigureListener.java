/*
 * Wizard page for the update source. onEnter pre-fills the field from the command-line options.
 * onNext accepts the text only if an update info file can be fetched from it, and then sets it as
 * the session's source. A refused source keeps the user on the page and shows an error dialog.
 */
package app.updatescreen;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.installer4.CommandLineArgs;
import app.installer4.InstallManager;
import app.screen.WizardPage;
import app.server.ServerInfo;
import platform.installer.update.ProductUpdateXml;

/**
 * The update source of the step-by-step update wizard: an update server URL or a local folder with
 * the same layout. Going on requires the source to hold an update info file.
 */
public class ConfigureListener extends WizardPage {
	private final JPanel panel = new JPanel(new BorderLayout(5, 5));
	private final JTextField sourceField = new JTextField();

	public ConfigureListener() {
		panel.add(new JLabel("Update server URL or folder:"), BorderLayout.NORTH);
		panel.add(sourceField, BorderLayout.CENTER);
		panel.add(new JPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Wrapping the panel at NORTH keeps it at its preferred height instead of stretching over the
	 * page.
	 */
	public Component getComponent() {
		JPanel top = new JPanel(new BorderLayout());
		top.add(panel, BorderLayout.NORTH);
		return top;
	}

	public String getTitle() {
		return "Update Source";
	}

	public void onEnter() {
		CommandLineArgs options = InstallManager.getInstance().getInstallSession().getOptions();
		// Only an empty field is filled, so earlier input survives going back; the server option
		// is used before the local one.
		if (sourceField.getText().length() == 0) {
			sourceField.setText(options.getServer() != null ? options.getServer() : options.getLocal() != null ? options.getLocal() : "");
		}
	}

	public boolean onNext() {
		String source = sourceField.getText().trim();
		ServerInfo server = null;
		try {
			// Text starting with "http" is taken as a URL and an existing directory as a file URL;
			// anything else, or any exception, leaves server null, which fails the check below.
			File dir = new File(source);
			server = source.startsWith("http") ? ServerInfo.fromUrl(source, false)
					: dir.isDirectory() ? ServerInfo.fromFile(dir.toURI().toURL(), dir.getPath(), false) : null;
		} catch (Exception e) {
			server = null;
		}
		File info = server == null ? null : ProductUpdateXml.fetchUpdateInfoFile(server);
		if (info == null || !info.exists()) {
			JOptionPane.showMessageDialog(panel, "Selected Server is not a Update Server", "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// The fetched info file is deleted once it has served as the check.
		info.delete();
		InstallManager.getInstance().getInstallSession().setSource(server, false, null);
		return true;
	}
}
