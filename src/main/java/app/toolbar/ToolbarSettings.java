package app.toolbar;

/**
 * getVisibleNames may return null; ToolbarPanel then shows every toolbar through resetToDefaults.
 */
public interface ToolbarSettings {
	void setLocked(boolean locked);
	boolean isLocked();

	/**
	 * Key that along with value point to the toolbar(s) in the visible area
	 */
	void setPreferenceKey(String key);

	/**
	 * Value that along with the key point to the toolbar(s) in the visible area
	 */
	void setPreferenceValue(String value);
	
	/**
	 * ToolbarPanel compares this with 1 to decide whether visible toolbars may be hidden.
	 */
	int getToolbarCount();
	
	/**
	 * Gets the list of visible item names
	 */
	String[] getVisibleNames();

	/**
	 * Gets the name of the toolbar at the index
	 */
	String getNameAt(int index);
	
	/**
	 * Adds a toolbar to the list of visible toolbars 
	 */
	void addVisibleName(String label);
	
	/**
	 * Removes a toolbar from the list of visible toolbars 
	 */
	void removeVisibleName(String label);
}
