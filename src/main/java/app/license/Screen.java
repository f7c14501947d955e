package app.license;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * The license key files (*.zvpl) the key entry of a product version accepts.
 */
public class Screen extends FileFilter {
	private final String version;

	public Screen(String version) {
		this.version = version;
	}

	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(".zvpl");
	}

	public String getDescription() {
		return "License Key " + version + " (*.zvpl)";
	}
}
