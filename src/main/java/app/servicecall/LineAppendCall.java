package app.servicecall;

import java.io.Serializable;

import app.jvm.FileLogger;

/**
 * Appends a line of text to the file at the given path.
 */
public class LineAppendCall implements ServiceCall {

	private final String line;

	private final String path;

	public LineAppendCall(String line, String path) {
		this.line = line;
		this.path = path;
	}

	/**
	 * Always returns null, because the append has no result to give back.
	 */
	public Serializable execute() {
		FileLogger.appendLine(line, path);
		return null;
	}

}
