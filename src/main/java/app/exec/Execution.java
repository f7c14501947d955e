/*
 * Base for one runnable command owned by an ExecuteManager. Subclasses create and launch the
 * process; this class holds the manager-assigned id, the timeout, the enabled flag, the output and
 * the listeners. Once the process runs, subclasses call notifyStarted, which makes the manager
 * start a ProcessWaiter. When the process exits, the waiter calls notifyFinished: this informs
 * listeners, lets the manager unregister the execution and wakes threads blocked in waitFor.
 */
package app.exec;

import java.io.IOException;
import java.util.StringTokenizer;

import app.jvm.Logger;

public abstract class Execution {

	/** Bezeichner der Ausführung. */
	private String command;

	/** Flag, ob die Ausführung beim Beenden terminiert wird. */
	private boolean enabled;

	/** Hierarchischer Manager. */
	private ExecuteManager manager;

	/** Time-Out. */
	private int timeout;

	/** Benutzerdefinierter Objektbezug. */
	private ExecutionContext observer;

	/** Rückgabewert. */
	private String output = null;

	/** Flag, wenn Thread beendet ist. */
	private boolean finished = false;

	/** Liste der Listeners. */
	private ExecutionListener[] listeners;

	/**
	 * Every execution starts enabled; createJavaExecution may then overwrite the flag.
	 */
	protected Execution(ExecuteManager manager, String command, int timeout) {
		super();

		setManager(manager);
		setCommand(command);
		setTimeout(timeout);

		setEnabled(true);
	}

	private void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	protected int getTimeout() {
		return timeout;
	}

	public abstract Process createProcess();

	public abstract boolean isReady();

	public abstract boolean launch() throws IOException;

	public abstract boolean execute(boolean waittimeout);

	public abstract boolean executeAndWait(boolean waittimeout) throws IOException;

	public abstract void terminate();

	private void setCommand(String command) {
		this.command = command;
	}

	/**
	 * Returns the id given by the manager, e.g. JavaExecute-0, not a program name.
	 */
	public String getCommand() {
		return command;
	}

	private void setManager(ExecuteManager master) {
		this.manager = master;
	}

	public ExecuteManager getManager() {
		return manager;
	}

	public void setObserver(ExecutionContext observer) {
		this.observer = observer;
	}

	public ExecutionContext getObserver() {
		return observer;
	}

	public String getOutput() {
		return output;
	}

	public void setOutput(String output) {
		this.output = output;
	}

	public void setEnabled(boolean enable) {
		enabled = enable;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public abstract String buildCommand();

	private boolean hasListener(ExecutionListener listener) {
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
	 * Puts the newest listener at index 0 and shifts the older entries up by one. Because
	 * notifications run from the end, the oldest listener is called first. Null and duplicates are
	 * ignored.
	 */
	public void addListener(ExecutionListener listener) {
		if (listener != null) {
			if (!hasListener(listener)) {
				if (this.listeners == null) {
					this.listeners = new ExecutionListener[0];
				}

				// neues Array mit Space für einen weiteren Eintrag mehr
				ExecutionListener[] newlisteners = new ExecutionListener[this.listeners.length + 1];
				newlisteners[0] = listener;

				// bisherige Einträge werden hinter dem neuen Eintrag angefügt
				int c = 0;
				for (int i = this.listeners.length - 1; i >= 0; i--) {
					c = i + 1;
					newlisteners[c] = this.listeners[i];
				}

				this.listeners = newlisteners;
				newlisteners = null;
			}
		}
	}
	 
	/**
	 * Removing the only listener sets the array to null rather than leaving an empty array.
	 */
	public void removeListener(ExecutionListener listener) {
		if (listener != null) {
			if (this.listeners != null) {
				if (hasListener(listener)) {
					ExecutionListener[] newlisteners = new ExecutionListener[this.listeners.length - 1];
					if (newlisteners.length == 0) {
						newlisteners = null;
					} else {
						int c = newlisteners.length - 1;
						for (int i = this.listeners.length - 1; i >= 0; i--) {
							if (listener != this.listeners[i]) {
								newlisteners[c--] = this.listeners[i];
							}
						}
					}

					this.listeners = newlisteners;
					newlisteners = null;
				}
			}
		}
	}

	/**
	 * The waiter is started before listeners are told, so the process is already watched when
	 * onStarted runs.
	 */
	protected void notifyStarted() {
		getManager().startWaiter(this);

		if (this.listeners != null)
			for (int i = this.listeners.length - 1; i >= 0; i--)
				this.listeners[i].onStarted(this);
	}

	protected abstract boolean isBlocking();

	/**
	 * Listeners are told before the manager, which then unregisters this execution. finished is
	 * set under the same lock that waitFor uses for its check. A waiting thread therefore either
	 * sees finished as true or is woken by notifyAll.
	 */
	protected void notifyFinished() {
		if (this.listeners != null)
			for (int i = this.listeners.length - 1; i >= 0; i--)
				this.listeners[i].onEnded(this);

		manager.notifyEnded(this);

		synchronized (this) {
			// wartende Threads wecken
			this.notifyAll();

			finished = true;
		}
	}

	/**
	 * Returns at once for non-blocking executions. Otherwise it blocks until notifyFinished has
	 * run; an interrupt or other exception is logged and the method returns early.
	 */
	public final void waitFor() {
		if (!isBlocking())
			return;

		try {
			synchronized (this) {
				if (!finished) {
					this.wait();
				}
			}
		} catch (Exception e) {
			Logger.logWarningException(e);
		}
	}

	/**
	 * @param aString
	 *            Der zu interpretierende String.
	 * @param aSeparator
	 *            Ein Separator, der den String dabei zerlegt. Dieser Separator ist nicht fester Bestandteil der
	 *            erzeugten Sub-Strings.
	 * @return Array von Strings, das Sub-Strings enthält, welche mit aSeparator getrennt waren.
	 */
	protected final String[] tokenize(String aString, String aSeparator) {
		// Null gives null. When no token is found, the whole input is the single element: ",,"
		// with separator "," gives [",,"], while "a,b" gives ["a","b"].
		if (aString == null) {
			return null;
		}

		String[] result = null;
		StringTokenizer tokenizer = new StringTokenizer(aString, aSeparator);
		int size = tokenizer.countTokens();

		if (size > 0) {
			result = new String[size];
			for (int i = 0; i < result.length; i++) {
				result[i] = tokenizer.nextToken();
			}
		} else {
			result = new String[] { aString };
		}

		return result;
	}

}
