/*
 * Base for a unit of work, run by execute, that marks a ProgressNode started and finished. setNode
 * must come first, since both mark methods dereference the node. Only a BasicProgress gets a
 * listener event on finish; any other node just has its flag set.
 */
package app.progress;

public abstract class ProgressTask {
	private ProgressNode node;
	
	public final void setNode(ProgressNode node) {
		this.node = node;
	}
	
	public abstract void execute();
	
	protected final void markStarted() {
		node.setFinished(false);
	}
	
	protected final void markFinished() {
		if(node instanceof BasicProgress) {
			((BasicProgress)node).finish();
		} else {
			node.setFinished(true);
		}
	}
	
	public ProgressNode getNode() {
	    return node;
    }
}
