package app.remote;

import java.net.URL;

import app.jvm.Logger;
import app.server.ServerInfo;
import app.server.ServerResult;

/**
 * The engineering update host ("updates.example"): one update tree per product, version and
 * release (final builds) or build (the others), at http://updates.example/product/version/release-or-build/.
 */
public class ServerFactory {
	public static final String HOST = "updates.example";

	public static ServerResult create(String product, String build, String version, boolean finalRelease, String release) {
		String url = "http://" + HOST + "/" + product + "/" + version + "/" + (finalRelease ? release : build) + "/";
		try {
			return new ServerResult(ServerInfo.create(HOST, true, true, new URL(url), url, HOST,
					"Engineering update server: " + url, false));
		} catch (Exception e) {
			Logger.logWarningException(e);
			return null;
		}
	}

	private ServerFactory() {
	}
}
