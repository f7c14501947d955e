/*
 * Pairs an edition properties file with its parsed contents, null when the file was missing.
 */
package app.edition2;

import java.io.File;
import java.util.Properties;

class EditionConfig {

	public final Properties properties;
	public final File file;

	public EditionConfig(Properties properties, File file) {
		this.properties = properties;
		this.file = file;
	}
}
