/*
 * Callbacks an Execution sends when its process starts and once it has ended.
 */
package app.exec;

public interface ExecutionListener {

	public void onStarted(Execution execution);

	public void onEnded(Execution execution);
	
}
