package app.licenseserver;

import app.licensing.ServerAddress;

/**
 * The floating license servers the installed products connect to.
 */
public class LicenseServerList {
	private final ServerAddress[] servers;

	public LicenseServerList(ServerAddress[] servers) {
		this.servers = servers;
	}

	public ServerAddress[] getServers() {
		return servers;
	}
}
