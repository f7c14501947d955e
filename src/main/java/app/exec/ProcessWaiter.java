/*
 * Thread that waits for an execution's process to exit and then calls notifyFinished, even when
 * the wait throws. ExecuteManager starts and stops it.
 */
package app.exec;

import app.jvm.Logger;

class ProcessWaiter extends Thread {

	/** Eigene Ausführung/Prozess. */
	private Execution execution;
	
	public ProcessWaiter(Execution execution) {
		super();
		
		this.execution = execution;
	}

	public Execution getExecution() {
		return execution;
	}

	@Override
	public void run() {
		Process process = this.execution.createProcess();
		
		try {
			process.waitFor();
		} catch (Exception e) {
			Logger.logDebugException(e);
		}
		
		this.execution.notifyFinished();
	}

}
