/*
 * Runs an external process built from a program string plus separate arguments, and passes each
 * line of its stdout and stderr to the execution's observer. launch starts the process through
 * createProcess and starts one daemon reader thread per stream. executeAndWait also calls waitFor
 * and then joins both readers. Subclasses replace the program part by overriding buildProgram, and
 * buildCommandList puts the arguments after it. The process field is shared: createProcess reuses
 * it, launch clears it first, and terminate and isBlocking read it.
 */
package app.exec;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.jvm.Logger;

public class NativeExecution extends Execution {

	/** Programm, wird an Leerzeichen zerlegt. */
	private String program;

	/** Argumente. */
	private String[] arguments;

	/** Arbeitsverzeichnis. */
	private String directory;

	/** Flag, ob die Argumente einzeln übergeben werden (sonst als eine Kommandozeile). */
	private boolean argumentsEnabled = true;

	/** Laufender Prozess. */
	private Process process;

	/** Leser für stdout und stderr. */
	private Thread[] readers;

	public NativeExecution(ExecuteManager manager, String command, int timeout) {
		super(manager, command, timeout);
	}

	public void setCommand(String program) {
		this.program = program;
	}

	public void setArguments(String[] arguments) {
		this.arguments = arguments;
	}

	public void appendArguments(String[] more) {
		List<String> list = new ArrayList<String>();
		if (arguments != null)
			list.addAll(Arrays.asList(arguments));
		if (more != null)
			list.addAll(Arrays.asList(more));
		arguments = list.toArray(new String[list.size()]);
	}

	public void setWorkingDirectory(String directory) {
		this.directory = directory;
	}

	public void setArgumentsEnabled(boolean enabled) {
		this.argumentsEnabled = enabled;
	}

	/** Programmteil der Kommandozeile. */
	protected List<String> buildProgram() {
		List<String> list = new ArrayList<String>();
		if (program != null)
			list.addAll(Arrays.asList(tokenize(program, " ")));
		return list;
	}

	protected List<String> buildCommandList() {
		List<String> list = buildProgram();
		if (arguments != null)
			list.addAll(Arrays.asList(arguments));
		return list;
	}

	@Override
	public String buildCommand() {
		// When argumentsEnabled is off, this joined line goes to Runtime.exec(String), which
		// splits it again on whitespace, so an argument that contains spaces becomes several.
		return String.join(" ", buildCommandList());
	}

	@Override
	public boolean isReady() {
		return program != null;
	}

	public Process getProcess() {
		return process;
	}

	/** Startet den Prozess, falls er noch nicht läuft, und liefert ihn. */
	@Override
	public Process createProcess() {
		// Creates at most one process: an existing one, running or finished, is returned as it is.
		// If isReady fails, or exec throws and the IOException is logged, the method returns null.
		if (process == null && isReady()) {
			File dir = directory == null ? null : new File(directory);
			try {
				if (argumentsEnabled) {
					process = Runtime.getRuntime().exec(buildCommandList().toArray(new String[0]), null, dir);
				} else {
					process = Runtime.getRuntime().exec(buildCommand(), null, dir);
				}
			} catch (IOException e) {
				Logger.logWarningException(e);
			}
		}
		return process;
	}

	@Override
	public boolean launch() throws IOException {
		// Cleared first so that createProcess starts a new process even after an earlier run; the
		// earlier Process is not destroyed here.
		process = null;
		if (createProcess() == null)
			return false;

		// Each stream is read on its own thread, because a child process can block once an unread
		// pipe fills up.
		readers = new Thread[] { readLines(process.getInputStream(), false), readLines(process.getErrorStream(), true) };
		notifyStarted();
		return true;
	}

	@Override
	public boolean execute(boolean wait) {
		try {
			// An IOException from launching is logged and reported as false.
			return wait ? executeAndWait(true) : launch();
		} catch (IOException e) {
			Logger.logWarningException(e);
			return false;
		}
	}

	@Override
	public boolean executeAndWait(boolean waittimeout) throws IOException {
		if (!launch())
			return false;

		// The readers are joined after the process ends, so the observer receives every line
		// before the call returns. An interrupt stops the joining, is only logged, and the call
		// still returns true.
		waitFor();
		try {
			for (Thread reader : readers)
				reader.join();
		} catch (InterruptedException e) {
			Logger.logDebugException(e);
		}
		return true;
	}

	@Override
	public void terminate() {
		if (process != null)
			process.destroy();
	}

	@Override
	protected boolean isBlocking() {
		// Counts as blocking whenever a process has been created, including one that has already
		// exited.
		return process != null;
	}

	/** Gibt jede Zeile des Datenstroms an den Beobachter weiter. */
	private Thread readLines(final InputStream in, final boolean error) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
					for (String line; (line = reader.readLine()) != null;) {
						// The observer is read again for each line, so setting or removing one
						// during the run takes effect from the next line. Lines read while no
						// observer is set are dropped.
						ExecutionContext observer = getObserver();
						if (observer == null)
							continue;
						if (error)
							observer.onError(line);
						else
							observer.onOutput(line);
					}
				} catch (IOException e) {
					Logger.logDebugException(e);
				}
			}
		};
		// Daemon threads, so an unfinished reader does not keep the JVM alive.
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

}
