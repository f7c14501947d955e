package p.search;

/**
 * Offset and length of a search match in text.
 */
class Match {
	/**
	 * start is an offset in the raw HTML. length counts decoded, whitespace-collapsed characters,
	 * so it can be shorter than the source span.
	 */
	public final int start;
	public final int length;
	final HtmlTextReplacer owner;

	/**
	 * Encapsulates a match offset and length.
	 * @param owner  The replacer that found the match.
	 * @param start  Offset of the match in the search text.
	 * @param length Actual length of the match in the search text.
	 */
	public Match(HtmlTextReplacer owner, int start, int length) {
		this.owner = owner;
		this.start = start;
		this.length = length;
	}
}
