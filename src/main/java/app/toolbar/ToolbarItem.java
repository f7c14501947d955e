package app.toolbar;

/**
 * Implemented by classes that keep a toolbar up to date.
 * 
 * The implementor keeps the ToolbarVisitor given through <i>setVisitor</i>
 * and lets it <i>visit</i> this item.
 */
public interface ToolbarItem {
	public void setVisitor(ToolbarVisitor visitor);

	public void clearVisitor();
	
	/**
	 * ToolbarPanel.updateItem looks this name up in itemsByName.
	 */
	public String getName();
}
