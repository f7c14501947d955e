package p.search;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

import app.jvm.Logger;

/**
 * Provides replacing for text in HTML code without replacing HTML metadata.
 */
public class HtmlTextReplacer extends HTMLEditorKit.ParserCallback {
	
	/** Used to find and replace HTML matches. */
	private final TextMatcher matcher;
	
	/**
	 * Convenience method for replacing strings in the given HTML.
	 * @param matcher     Used to find and replace matches in the HTML.
	 * @param html        The HTML to find replacements in.
	 * @param replacement The replacement text for matching content in the HTML.
	 * @return The HTML with all matches replaced.
	 */
	public static String replaceMatches(TextMatcher matcher, String html, String replacement) {
		// Null or empty HTML is returned as it is. A null replacement deletes matched text.
		if (html != null && html.length() > 0) {
			if (replacement == null)
				replacement = "";
			HtmlTextReplacer replacer = new HtmlTextReplacer(matcher);
			
			// Find matches in the HTML source.
			try {
				// Callbacks record matches against offsets in this same string. After an
				// IOException, matches already recorded are still applied.
				new ParserDelegator().parse(new StringReader(html), replacer, false);
			} catch(IOException iox) {
				Logger.logWarningException(iox);
			}
			html = replacer.applyReplacements(html, replacement);
		}
		return html;
	}

	/** List of matches that need replacements. */
	private final List matches = new ArrayList();

	/**
	 * Constructs a new text replacer for HTML code based on the given matcher.
	 * @param matcher Used to find and replace matches in the HTML.
	 */
	public HtmlTextReplacer(TextMatcher matcher) {
		super();
		this.matcher = matcher;
	}
	
	// <editor-fold defaultstate="collapsed" desc="HTML Parsing Callbacks">
	@Override
	public void handleText(char[] data, int pos) {
		super.handleText(data, pos);
		// The parser hands over decoded text, with entities resolved and whitespace collapsed. Its
		// length can therefore differ from the source span.
		String string = new String(data);

		// Search for matching string in the text.
		if (matcher.matches(string)) {
			// Each text chunk is tested as a whole; the match holds the chunk's source offset and
			// decoded length.
			matches.add(new Match(this, pos, string.length()));
		}
	}

	@Override
	public void handleComment(char[] data, int pos) {
		super.handleComment(data, pos);
	}

	@Override
	public void handleEndOfLineString(String data) {
		super.handleEndOfLineString(data);
	}

	@Override
	public void handleError(String errorMsg, int pos) {
		super.handleError(errorMsg, pos);
	}

	@Override
	public void handleSimpleTag(HTML.Tag t, MutableAttributeSet a, int pos) {
		super.handleSimpleTag(t, a, pos);
	}

	@Override
	public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) {
		super.handleStartTag(t, a, pos);
	}

	@Override
	public void handleEndTag(HTML.Tag t, int pos) {
		super.handleEndTag(t, pos);
	}
	// </editor-fold>

	/**
	 * Replaces all search text matches in HTML text with the given replacement.
	 * @param html        The HTML test.
	 * @param replacement The replacement text.
	 * @return The HTML with replacements.
	 */
	public String applyReplacements(String html, String replacement) {
		// Replace in reverse offset in the HTML so that lower matches aren't
		// invalidated when the earlier matches are replaced.
		Collections.sort(matches, new MatchOffsetComparator(this));
		String replaced = html;
		for (Iterator it = matches.iterator(); it.hasNext(); ) {
			Match match = (Match)it.next();
			// Matches are sorted by descending offset, so each splice leaves the offsets of the
			// remaining, earlier matches valid.
			String start = replaced.substring(0, match.start);
			String matched = extractMatch(replaced, match);
			String end = replaced.substring(match.start + matched.length());
			// The matcher sees the raw source slice, which may still contain entity references.
			matched = matcher.replace(matched, replacement);
			replaced = start + matched + end;
		}
		return replaced;
	}

	/**
	 * Gets the match text from the HTML body. This ensures that extra whitespace
	 * in the HTML (due to extra whitespace and newlines in the source) don't
	 * count against the match length.
	 * @param html  The HTML string.
	 * @param match Encapsulates the start offset and actual length of the match.
	 * @return The text found at the defined location.
	 */
	private String extractMatch(String html, Match match) {
		StringBuffer bufr = new StringBuffer(match.length);
		boolean justAppended = false;
		int pos = match.start;
		// Walks the source until it has covered match.length decoded characters. A whitespace run
		// counts as one, and an entity counts as its decoded length. Example: "a&amp;b" decodes to
		// 3 characters but spans 7 in the source.
		while (bufr.length() < match.length) {
			char curCh = html.charAt(pos);
			int entityEnd = (curCh == '&') ? findEntityEnd(html, pos) : -1;
			String decoded = (entityEnd > 0) ? decode(html.substring(pos, entityEnd)) : null;
			if (decoded != null) {
				// The parser gave the decoded character(s) for this reference.
				bufr.append(decoded);
				// Cleared so whitespace after an entity still counts.
				justAppended = false;
				pos = entityEnd;
				continue;
			}
			boolean isSpace = Character.isWhitespace(curCh);
			if (!justAppended || !isSpace) {
				bufr.append(curCh);
			}
			justAppended = isSpace;
			pos++;
		}
		return html.substring(match.start, pos);
	}

	/**
	 * Finds the end of a character reference starting at the given offset.
	 * @param html The HTML string.
	 * @param amp  The offset of the '&amp;' character.
	 * @return The offset just after the terminating ';', or -1 if none.
	 */
	private static int findEntityEnd(String html, int amp) {
		// A reference is '&', then letters, digits or '#', then ';'. "&;" and unterminated runs
		// give -1.
		for (int i = amp + 1; i < html.length(); i++) {
			char ch = html.charAt(i);
			if (ch == ';')
				return (i > amp + 1) ? i + 1 : -1;
			if (!Character.isLetterOrDigit(ch) && ch != '#')
				return -1;
		}
		return -1;
	}

	/**
	 * Decodes a character reference the way the parser does.
	 * @param ref The reference, from '&amp;' to ';'.
	 * @return The text the parser gives for it, or null when it keeps the reference as it is.
	 */
	private static String decode(String ref) {
		final StringBuilder text = new StringBuilder();
		try {
			// The reference is parsed alone with the same parser, so it decodes exactly as in the
			// main parse.
			new ParserDelegator().parse(new StringReader(ref), new HTMLEditorKit.ParserCallback() {
				@Override
				public void handleText(char[] data, int pos) {
					text.append(data);
				}
			}, true);
		} catch(IOException iox) {
			return null;
		}
		// Null when the parser yields nothing or returns the reference unchanged; the '&' then
		// counts as a plain character.
		return (text.length() == 0 || ref.contentEquals(text)) ? null : text.toString();
	}
}
