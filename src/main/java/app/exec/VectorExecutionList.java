/*
 * ExecutionList backed by a raw Vector. Each operation is therefore synchronized on that vector,
 * and elements are cast back to Execution on the way out.
 */
package app.exec;

import java.util.Vector;

public class VectorExecutionList implements ExecutionList {

	/** Speicher fuer Execution-Objekte. */
	private Vector items;

	public VectorExecutionList() {
		super();
		this.items = new Vector();		
	}

	public void add(Execution execution) {
		this.items.add(execution);
	}

	public Execution get(int index) {
		return (Execution) items.get(index);
	}

	/**
	 * Removes the first element equal to the argument. Returns the argument only if something was
	 * removed, otherwise null.
	 */
	public Execution remove(Execution execution) {
		Execution ret = null;
		
		if (items.remove(execution)) {
			ret = execution;
		}
		
		return ret;
	}

	public Execution removeAt(int index) {
		return remove(get(index));
	}


	public int size() {
		return items.size();
	}

	/**
	 * Returns a new array sized to the current count.
	 */
	public Execution[] toArray() {
		return (Execution[]) items.toArray(new Execution[this.size()]);
	}

}
