/*
 * Collects settings through setters and writes the language and proxy part of them as a properties
 * file in saveSettings. The product code is held and read back but not written to the file. Null
 * string settings are left out of the file, while the two flags are always written.
 */
package app.install;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Settings given to an unattended installation: workspace folder, language and proxy.
 */
public class InstallerSettings {
	private String productCode;
	private String language;
	private boolean useProxy;
	private String proxyHost;
	private String proxyPort;
	private boolean needLogin;
	private String username;
	private String password;

	/**
	 * Null, empty and whitespace-only strings count as empty; for example, "  " is empty.
	 */
	public static boolean isNotEmpty(String s) {
		return s != null && s.trim().length() > 0;
	}

	/** The workspace folder. */
	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setUseProxy(boolean useProxy) {
		this.useProxy = useProxy;
	}

	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}

	public void setProxyPort(String proxyPort) {
		this.proxyPort = proxyPort;
	}

	public void setNeedLogin(boolean needLogin) {
		this.needLogin = needLogin;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/** Writes the language and proxy settings as a properties file. */
	public void saveSettings(File file) {
		Properties p = new Properties();
		// put skips null values, so the file can lack keys such as proxyHost, whereas useProxy and
		// proxyNeedLogin are written as true or false every time.
		put(p, "userLanguage", language);
		p.setProperty("useProxy", String.valueOf(useProxy));
		put(p, "proxyHost", proxyHost);
		put(p, "proxyPort", proxyPort);
		p.setProperty("proxyNeedLogin", String.valueOf(needLogin));
		put(p, "proxyUsername", username);
		put(p, "proxyPassword", password);
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				p.store(out, null);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			app.jvm.Logger.logWarningException(e);
		}
	}

	private static void put(Properties p, String key, String value) {
		if (value != null) {
			p.setProperty(key, value);
		}
	}
}
