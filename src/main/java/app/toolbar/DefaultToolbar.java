package app.toolbar;

/**
 * Provides a panel for items that do not belong to any other group
 */
public class DefaultToolbar extends ReorderablePanel {

	public DefaultToolbar(ToolbarPanel toolbarPanel) {
	    super(toolbarPanel);
    }

	@Override
	public String getLabel() {
		return "Default Toolbar";
	}

	/**
	 * Holds no item: setItem discards it and getItem always returns null.
	 */
	@Override
	public void setItem(ToolbarItem stats) {
	}
	
	@Override
	public ToolbarItem getItem() {
		return null;
	}

	public void visit(ToolbarItem item) {
	}
}
