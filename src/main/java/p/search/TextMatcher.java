package p.search;

/**
 * Generic interface for object that search text and potentially 
 * replace that text with something else.
 */
public interface TextMatcher {
	
	/**
	 * Replaces the given search matches in the test.
	 * @param input        The text to find matches in.
	 * @param replacement  The replacement text.
	 * @return The resulting text after replacing all matches with the replacement.
	 */
	public String replace(String input, String replacement);
	
	/**
	 * Determines if they given text matches the current search parameter.
	 * @param input  The text to compare against the search parameter.
	 * @return Whether the text matches the search parameter.
	 */
	public boolean matches(String input);
}
