package app.toolbar;

/**
 * Notifies implementor when an action in toolbar occurs 
 */
public interface ToolbarVisitor {
	/**
	 * Called from AbstractToolbarItem.notifyVisitor with that item.
	 */
	public void visit(ToolbarItem item);
}
