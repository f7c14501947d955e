/*
 * Thread that ExecuteManager registers as a JVM shutdown hook; on exit it terminates every enabled
 * execution.
 */
package app.exec;

public class ShutdownHook extends Thread {
	
	/** Referenz auf Manager. */
	private ExecuteManager manager;

	public ShutdownHook(ExecuteManager master) {
		super();			
		this.manager = master;
	}

	@Override
	public void run() {
		manager.terminateAll();		
	}

}
