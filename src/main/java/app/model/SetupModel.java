package app.model;

import app.installer5.BrandedInstaller;

/**
 * What a server setup page hands to the server it configures: the running single-product installer
 * holding the chosen port and key.
 */
public class SetupModel {
	private final BrandedInstaller settings;

	public SetupModel(BrandedInstaller settings) {
		this.settings = settings;
	}

	public BrandedInstaller getSettings() {
		return settings;
	}
}
