package app.edition2;

import java.io.File;

/**
 * A product recorded in a `.vpsuite_installation.properties` file: the suite folder it belongs to,
 * its id, name and version, and the properties file itself.
 */
public class InstalledProduct {
	public final String suite;
	public final String id;
	public final String name;
	public final String version;
	public final File file;

	public InstalledProduct(String suite, String id, String name, String version, File file) {
		this.suite = suite;
		this.id = id;
		this.name = name;
		this.version = version;
		this.file = file;
	}

	public String getSuite() {
		return suite;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}
}
