package app.servicecall;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.jvm.Logger;

/**
 * Copies a file, creating the target's parent directories; the result tells whether it was copied.
 */
public class FileCopyCall implements ServiceCall {

	private final File source;

	private final File target;

	public FileCopyCall(File source, File target) {
		this.source = source;
		this.target = target;
	}

	public Serializable execute() {
		try {
			target.getAbsoluteFile().getParentFile().mkdirs();
			Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return Boolean.TRUE;
		} catch (IOException e) {
			Logger.logWarningException(e);
			return Boolean.FALSE;
		}
	}

}
