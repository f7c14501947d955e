/*
 * Orders matches by descending start offset, so replacements made from the end don't shift the
 * earlier offsets.
 */
package p.search;

import java.util.Comparator;

class MatchOffsetComparator implements Comparator {

	final HtmlTextReplacer owner;

	MatchOffsetComparator(HtmlTextReplacer owner) {
		this.owner = owner;
	}

	public int compareOffsets(Match m1, Match m2) {
		return m2.start - m1.start;
	}

	public int compare(Object a, Object b) {
		return compareOffsets((Match) a, (Match) b);
	}
}
