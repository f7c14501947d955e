/*
 * Saves a Properties object to a file in the standard properties format, replacing any existing
 * content. The target's parent directories are made first. It returns null on success, and I/O
 * errors leave execute as exceptions.
 */
package app.servicecall;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Properties;

import lombok.SneakyThrows;

/**
 * Saves properties to a file, creating its folder.
 */
public class PropertiesWriteCall implements ServiceCall {

	private final Properties properties;

	private final File file;

	public PropertiesWriteCall(Properties properties, File file) {
		this.properties = properties;
		this.file = file;
	}

	@SneakyThrows
	public Serializable execute() {
		// The result of mkdirs is not checked; if the folder is still missing, opening the stream
		// throws instead.
		file.getAbsoluteFile().getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			// With a null comment, store writes only its date line before the entries.
			properties.store(out, null);
		} finally {
			out.close();
		}
		return null;
	}

}
