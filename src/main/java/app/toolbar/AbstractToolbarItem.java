package app.toolbar;

/**
 * Implements the notification logic from implementor to visitor
 */
public abstract class AbstractToolbarItem implements ToolbarItem {
	private ToolbarVisitor visitor;
	
	public void setVisitor(ToolbarVisitor visitor) {
		this.visitor = visitor;
	}
	
	public void clearVisitor() {
		this.visitor = null;
	}
	
	/**
	 * Lets the current visitor visit this item.
	 */
	public void notifyVisitor() {
		// A visitor must be set first; after clearVisitor this call throws.
		visitor.visit(this);
	}
}
