package app.exec;

public interface ExecutionManagerListener {

	public void onAdded(ExecuteManager master, Execution execution);

	public void onRemoved(ExecuteManager master, Execution execution);

	public void onStarted(ExecuteManager master, Execution execution);

}
