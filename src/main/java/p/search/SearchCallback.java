package p.search;

/**
 * Callback to receive search text updates.
 */
public interface SearchCallback {

	/**
	 * Receives notification that a new search string has been entered.
	 * @param searchText  The search text entered by the user.
	 */
	public void search(String searchText);
	
}
