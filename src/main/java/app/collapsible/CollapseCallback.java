package app.collapsible;

/**
* Callback for collapsible events
*
*/
public interface CollapseCallback {
	/**
	* The collapsible is fully visible
	*/
	void onExpanded();
	/**
	* The collapsible is fully hidden
	*/
	void onCollapsed();
}
