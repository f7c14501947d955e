package app.exec;

import java.io.IOException;

import app.jvm.SystemExec;

/**
 * Opens a file with the application the desktop associates with it.
 */
public class OpenFileExecution {

	/** Ausführung des Öffnen-Kommandos. */
	protected NativeExecution nativeExecution;

	private String filePath;

	protected OpenFileExecution(ExecuteManager manager, String command, int timeout) {
		nativeExecution = new NativeExecution(manager, command, timeout);
		nativeExecution.setCommand(getOpenCommand());
	}

	protected String getOpenCommand() {
		return SystemExec.isWindows() ? "cmd /c start \"\"" : "xdg-open";
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
		buildCommandLine();
	}

	public String getFilePath() {
		return filePath;
	}

	/** Argument vor der Datei (z.B. ein Programm); keines: die zugeordnete Anwendung öffnet sie. */
	public String getPrefixArgument() {
		return null;
	}

	protected void buildCommandLine() {
		String prefix = getPrefixArgument();
		nativeExecution.setArguments(prefix == null ? new String[] { filePath } : new String[] { prefix, filePath });
	}

	public boolean launch() throws IOException {
		return nativeExecution.launch();
	}

	public boolean execute(boolean wait) {
		return nativeExecution.execute(wait);
	}

	protected String quoteFile(String path) {
		return "\"" + path + "\"";
	}

}
