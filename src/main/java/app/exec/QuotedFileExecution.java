/*
 * Windows variant of OpenFileExecution that quotes the file path and the optional prefix argument
 * with quoteFile before handing them to the inner native execution.
 */
package app.exec;

import java.io.IOException;

public class QuotedFileExecution extends OpenFileExecution {

	protected QuotedFileExecution(ExecuteManager execute, String command, int timeout) {
		super(execute, command, timeout);
	}

	/**
	 * Pfad mit Anführungzeichen absichern.
	 */
	@Override
	protected void buildCommandLine() {
		String filename = this.quoteArgument(this.getFilePath());
		
		String prefix = this.getPrefixArgument();
		String[] temp;
		// Without a prefix the only argument is the quoted path; with one, the quoted prefix comes
		// first and the quoted path second.
		if (prefix == null) {
			temp = new String[] { filename };
		} else {
			temp = new String[] { this.quoteArgument(prefix), filename };
		}

		this.nativeExecution.setArguments(temp);
	}

	@Override
	public boolean launch() throws IOException {
		// Arguments are turned off on the native execution only when no prefix is set, and turned
		// back on after the launch returns.
		nativeExecution.setArgumentsEnabled(this.getPrefixArgument() == null);
		
		boolean ret = super.launch();
		
		nativeExecution.setArgumentsEnabled(true);
		return ret;
	}

	@Override
	public boolean execute(boolean timeout) {
		nativeExecution.setArgumentsEnabled(this.getPrefixArgument() == null);
		
		// Calls the native execution directly rather than going through the superclass execute.
		boolean ret = this.nativeExecution.execute(timeout);
		
		nativeExecution.setArgumentsEnabled(true);
		return ret;
	}

	/**
	 * Null is returned unchanged, so a missing prefix or path is not quoted.
	 */
	private String quoteArgument(String text) {
		String ret = text;

		if (ret != null) {
			ret = quoteFile(ret);			
		}

		return ret;
	}

}
