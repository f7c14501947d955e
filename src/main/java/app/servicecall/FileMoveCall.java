/*
 * Moves one file onto another path, overwriting an existing target, and returns null when it
 * succeeds.
 */
package app.servicecall;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import lombok.SneakyThrows;

/**
 * Moves a file, replacing the target.
 */
public class FileMoveCall implements ServiceCall {

	private final File source;

	private final File target;

	public FileMoveCall(File source, File target) {
		this.source = source;
		this.target = target;
	}

	/**
	 * Lets the IOException from Files.move escape execute even though execute declares none, so a
	 * failed move reaches the caller as an exception.
	 */
	@SneakyThrows
	public Serializable execute() {
		Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return null;
	}

}
