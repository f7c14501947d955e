package app.progress;

public abstract class ProgressTask {
	private ProgressNode node;
	
	public final void setNode(ProgressNode node) {
		this.node = node;
	}
	
	public abstract void execute();
	
	protected final void markStopped() {
		node.setRunning(false);
	}
	
	protected final void markStarted() {
		if(node instanceof BasicProgress) {
			((BasicProgress)node).start();
		} else {
			node.setRunning(true);
		}
	}
	
	public ProgressNode getNode() {
	    return node;
    }
}
