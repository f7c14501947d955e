/*
 * Callbacks from ExecuteManager when an execution is registered, unregistered, or reported ended.
 */
package app.exec;

public interface ExecutionManagerListener {

	public void onAdded(ExecuteManager master, Execution execution);

	public void onRemoved(ExecuteManager master, Execution execution);

	public void onEnded(ExecuteManager master, Execution execution);

}
