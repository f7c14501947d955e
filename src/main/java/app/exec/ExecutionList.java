/*
 * Indexed store for registered executions that ExecuteManager uses; VectorExecutionList implements
 * it.
 */
package app.exec;

public interface ExecutionList {

	public void add(Execution execution);

	public Execution get(int index);

	public Execution remove(Execution execution);

	public Execution removeAt(int index);

	public int size();

	public Execution[] toArray();
}
