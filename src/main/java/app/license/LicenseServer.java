/*
 * A ServerTask that runs the installer's install step and reports whether it worked. A
 * RuntimeException is logged and shown in an error dialog titled with the installer's title, and
 * execute then returns false.
 */
package app.license;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.installer5.BrandedInstaller;
import app.jvm.Logger;

/**
 * Writes the floating license server's configuration (port setting file and license keys).
 */
public class LicenseServer implements ServerTask {

	private final BrandedInstaller settings;
	private final Component parent;

	public LicenseServer(BrandedInstaller settings, Component parent) {
		this.settings = settings;
		this.parent = parent;
	}

	public boolean execute() {
		try {
			settings.install();
			return true;
		} catch (RuntimeException e) {
			Logger.logErrorException(e);
			JOptionPane.showMessageDialog(parent, "Failed to configure the Floating License Server: " + e.getMessage(),
					settings.getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}
}
