package app.exec;

/**
 * Receives the output lines of an execution (see Execution.setObserver).
 */
public interface ExecutionContext {

	public void onOutput(String line);

	public void onError(String line);

}
