/*
 * Keeps one shared registry of executions. The factory methods build Java, native and open-file
 * executions with generated ids, add them to an ExecutionList and tell the manager listeners. When
 * an execution starts, it asks the manager for a ProcessWaiter thread, which waits for the process
 * and then calls Execution.notifyFinished. That calls notifyEnded here, which unregisters the
 * execution, stops its waiter and informs listeners. A shutdown hook added in the constructor
 * calls terminateAll, so enabled executions are terminated when the VM exits.
 */
package app.exec;

import java.util.Vector;

import app.jvm.Logger;
import app.jvm.SystemExec;

public class ExecuteManager {

	/** Name-Prefix der Ausführungen. */
	private final static String JAVA_PREFIX = "JavaExecute-", NATIVE_PREFIX = "NativeExecute-";

	/** Name-Prefix der Ausführungen. */
	private final static String OPEN_FILE_PREFIX = "OpenFileExecute-";

	/** Speicher für Ausführungen. */
	private ExecutionList executions;

	/** Speicher für Prozess-Wächter. */
	private Vector waiters;

	/** Instanz. */
	private static ExecuteManager instance = null;

	/** Zähler für Java-Ausführungen. */
	private int javaCount;

	/** Zähler für native Kommandos. */
	private int nativeCount;

	/** Zähler für Dateizuordnungen. */
	private int openFileCount;

	/**
	 * Creates the manager on the first call; every later call returns that same object.
	 */
	public static ExecuteManager getInstance() {
		if (instance == null)
			instance = new ExecuteManager();

		return instance;
	}

	/**
	 * Private, so the only instance comes from getInstance.
	 */
	private ExecuteManager() {
		super();

		this.openFileCount = 0;

		// beim Beenden der VM werden alle aktivierten Ausführungen terminiert
		try {
			// If the hook cannot be added, e.g. because the VM is already shutting down, the
			// problem is logged and construction still completes.
			Runtime.getRuntime().addShutdownHook(new ShutdownHook(this));
		} catch (Throwable e) {
			Logger.logWarningException(e);
		}

		this.executions = new VectorExecutionList();
	}

	/**
	 * The serialize argument overwrites the enabled flag that the Execution constructor set to
	 * true, and terminateAll ends only enabled executions. The id uses javaCount before the
	 * increment.
	 */
	public JavaExecution createJavaExecution(boolean serialize, int timeout) {
		JavaExecution execution = new JavaExecution(this, JAVA_PREFIX + javaCount++, timeout);
		execution.setEnabled(serialize);

		this.registerExecution(execution);

		return execution;
	}
	
	/**
	 * Uses the same timeout of 3 as createJavaExecutionDefault.
	 */
	public JavaExecution createJavaExecutionWithFlag(boolean serialize) {
		return this.createJavaExecution(serialize, 3);
	}
	
	public JavaExecution createJavaExecutionWithTimeout(int timeout) {
		return this.createJavaExecution(false, timeout);
	}
	
	/**
	 * Passes serialize false, so this execution is disabled and terminateAll skips it.
	 */
	public JavaExecution createJavaExecutionDefault() {
		return this.createJavaExecution(false, 3);
	}

	/**
	 * Baut ein neues NativeExecution Objekt.
	 * 
	 * @return Neues NativeExecution Objekt.
	 */
	public NativeExecution createNativeExecution(int timeout) {
		// The id is taken before nativeCount is incremented, so the first one is NativeExecute-0.
		NativeExecution execution = new NativeExecution(this, NATIVE_PREFIX + nativeCount, timeout);
		nativeCount++;

		this.registerExecution(execution);

		return execution;
	}

	public NativeExecution createNativeExecutionDefault() {
		return this.createNativeExecution(3);
	}
	
	/**
	 * Builds through the default factory, so the execution is already registered and announced to
	 * listeners before the command is set.
	 */
	public NativeExecution createNativeExecutionWithCommand(String command) {
		NativeExecution execution = this.createNativeExecutionDefault();
		execution.setCommand(command);

		return execution;
	}
	
	public NativeExecution createNativeExecutionWithArgs(String[] arguments) {
		NativeExecution execution = this.createNativeExecutionDefault();
		execution.setArguments(arguments);

		return execution;
	}
	
	/**
	 * Each composite factory adds one setter call on top of a simpler factory, so the
	 * configuration always happens after registration.
	 */
	public NativeExecution createNativeExecutionWithCommandArgs(String command, String[] arguments) {
		NativeExecution execution = this.createNativeExecutionWithCommand(command);
		execution.appendArguments(arguments);

		// direkt zureckgeben
		return execution;
	}
	
	public NativeExecution createNativeExecutionWithArgLists(String[] arguments, String[] arguments2) {
		NativeExecution execution = this.createNativeExecutionWithArgs(arguments);
		execution.appendArguments(arguments2);

		// direkt zureckgeben
		return execution;
	}
	
	/**
	 * The working directory is set last, after the command and arguments.
	 */
	public NativeExecution createNativeExecutionWithCommandArgsDirectory(String command, String[] arguments, String dir) {
		NativeExecution execution = this.createNativeExecutionWithCommandArgs(command, arguments);
		execution.setWorkingDirectory(dir);

		// direkt zureckgeben
		return execution;
	}
	
	public NativeExecution createNativeExecutionWithArgListsDirectory(String[] arguments, String[] arguments2, String dir) {
		NativeExecution execution = this.createNativeExecutionWithArgLists(arguments, arguments2);
		execution.setWorkingDirectory(dir);

		// direkt zureckgeben
		return execution;
	}

	/**
	 * Chooses the class by platform: DesktopFileExecution on Mac OS X, QuotedFileExecution on
	 * Windows, plain OpenFileExecution elsewhere, all with a timeout of 3. The counter advances on
	 * every call.
	 */
	public OpenFileExecution createOpenFileExecution() {
		OpenFileExecution execution = null;

		String id = OPEN_FILE_PREFIX + openFileCount++;
		
		if (!SystemExec.isMacOsX()) {
			if (!SystemExec.isWindows()) {
				// andere System
				execution = new OpenFileExecution(this, id, 3);
			} else {
				// Windows
				execution = new QuotedFileExecution(this, id, 3);
			}
		} else {
			// Mac OSX
			execution = new DesktopFileExecution(this, id, 3);
		}
		
		return execution;
	}

	/**
	 * Adds before notifying, so onAdded listeners already find the execution in getExecutions.
	 */
	private void registerExecution(Execution execution) {
		executions.add(execution);

		notifyAdded(execution);
	}

	public Execution getExecution(int index) {
		return executions.get(index);
	}

	/**
	 * Returns null and does nothing more when the execution was not registered, e.g. on a second
	 * removal. Otherwise listeners get onRemoved, and the waiter thread for this execution is
	 * dropped.
	 */
	public Execution removeExecution(Execution execution) {
		Execution ret = this.executions.remove(execution);

		if (ret != null) {
			notifyRemoved(ret);
			stopWaiter(execution);
		}

		return ret;
	}

	/**
	 * An index out of range raises the Vector's ArrayIndexOutOfBoundsException from getExecution.
	 */
	public Execution removeExecutionAt(int index) {
		return removeExecution(this.getExecution(index));
	}

	public int getExecutionCount() {
		return executions.size();
	}

	/**
	 * Returns a new array, so callers can iterate while executions are removed from the live list.
	 */
	public Execution[] getExecutions() {
		return executions.toArray();
	}

	public void terminateAll() {
		// Works on a copy because finished executions remove themselves from the live list through
		// notifyEnded, which can happen while this loop runs.
		Execution[] executions = getExecutions();
		for (int i = executions.length - 1; i >= 0; i--) {
			if (executions[i].isEnabled()) {
				executions[i].terminate();
			}
		}
	}

	/** Liste der Listeners. */
	private ExecutionManagerListener[] listeners;

	/**
	 * Compares by identity, not equals; a null listener always gives false.
	 */
	private boolean hasListener(ExecutionManagerListener listener) {
		boolean ret = false;

		if (listener != null) {
			if (this.listeners != null) {
				for (int i = listeners.length - 1; i >= 0; i--) {
					if (this.listeners[i] == listener) {
						ret = true;
						break;
					}
				}
			}
		}

		return ret;
	}

	/**
	 * New listeners go to index 0 and the notify loops run from the last index down. As a result,
	 * listeners are called in the order they were added. Null and duplicate listeners are ignored.
	 */
	public void addManagerListener(ExecutionManagerListener listener) {
		if (listener != null) {
			if (!hasListener(listener)) {
				if (this.listeners == null) {
					this.listeners = new ExecutionManagerListener[1];
					this.listeners[0] = listener;
				} else {
					int length = this.listeners.length;

					// neues Array mit Space für einen weiteren Eintrag mehr
					ExecutionManagerListener[] newlisteners = new ExecutionManagerListener[length + 1];
					newlisteners[0] = listener;

					System.arraycopy(this.listeners, 0, newlisteners, 1, length);

					this.listeners = newlisteners;
					newlisteners = null;
				}
			}
		}
	}
	 
	/**
	 * Copies every entry except the removed one from back to front into an array one shorter,
	 * which keeps the order. For example, removing B from [C,B,A] gives [C,A].
	 */
	public void removeManagerListener(ExecutionManagerListener listener) {
		if (hasListener(listener)) {
			ExecutionManagerListener[] oldlisteners = this.listeners;
			int oldlength = oldlisteners.length;
			
			// oldlength is at least 1 here because hasListener found the listener. Removing the
			// last one resets the field to null, never to an empty array.
			if (oldlength <= 1) {
				this.listeners = null;
			} else {
				ExecutionManagerListener[] newlisteners = new ExecutionManagerListener[oldlength - 1];

				int c = newlisteners.length - 1;
				for (int i = oldlength - 1; i >= 0; i--) {
					if (listener != oldlisteners[i]) {
						newlisteners[c--] = oldlisteners[i];
					}
				}

				this.listeners = newlisteners;
				newlisteners = null;
			}
			oldlisteners = null;
		}
	}
	
	protected void notifyAdded(Execution execution) {
		if (listeners != null)
			for (int i = this.listeners.length - 1; i >= 0; i--)
				listeners[i].onAdded(this, execution);
	}
	
	protected void notifyRemoved(Execution execution) {
		if (listeners != null)
			for (int i = this.listeners.length - 1; i >= 0; i--)
				listeners[i].onRemoved(this, execution);
	}
	
	/**
	 * Removes first, so listeners get onRemoved before onEnded, and the execution is no longer
	 * listed when onEnded runs.
	 */
	protected void notifyEnded(Execution execution) {
		removeExecution(execution);

		if (listeners != null)
			for (int i = this.listeners.length - 1; i >= 0; i--)
				listeners[i].onEnded(this, execution);
	}

	/**
	 * Each call starts a new waiter thread. The vector is created on first use.
	 */
	protected void startWaiter(Execution execution) {
		if (execution != null) {
			if (this.waiters == null) {
				this.waiters = new Vector();
			}
			
			ProcessWaiter watch = new ProcessWaiter(execution);
			waiters.add(watch);
			watch.start();
		}
	}
	
	protected void stopWaiter(Execution execution) {
		if (waiters != null) {
			// Copies to an array first, so the loop can remove entries from the vector without
			// disturbing its own iteration.
			ProcessWaiter[] lst = new ProcessWaiter[this.waiters.size()];
			lst = (ProcessWaiter[]) this.waiters.toArray(lst);
			if (lst != null) {
				for (ProcessWaiter waiter : lst) {
					if (execution == waiter.getExecution()) {
						// When the waiter itself reports the end (run, then notifyFinished,
						// notifyEnded and removeExecution), the current thread is that waiter. In
						// that case it is only removed from the list, not stopped.
						if (waiter != Thread.currentThread())
							waiter.stop();
						waiters.remove(waiter);
					}
				}
			}
		}
	}

}
