package app.exec;

/**
 * Opens a file on Mac OS X.
 */
public class DesktopFileExecution extends OpenFileExecution {

	protected DesktopFileExecution(ExecuteManager manager, String command, int timeout) {
		super(manager, command, timeout);
	}

	@Override
	protected String getOpenCommand() {
		return "open";
	}

}
