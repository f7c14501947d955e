/*
 * Checks that matches in HTML are marked only inside text nodes and never inside tag attributes.
 */
package p.search;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HtmlTextReplacerTest {

  @Test
  void marksMatchesOnlyInTextNodes() {
    TextMatcher foo = new TextMatcher() {
      public String replace(String input, String replacement) {
        return input.replace("foo", replacement);
      }
      public boolean matches(String input) {
        return input.contains("foo");
      }
    };
    String html = "<html><a href=\"foo.html\">foo</a> bar <i>foo x</i></html>";
    // The "foo" in href stays as it is, and both text matches are wrapped, including the one at
    // the start of "foo x".
    assertEquals("<html><a href=\"foo.html\"><u>foo</u></a> bar <i><u>foo</u> x</i></html>",
        HtmlTextReplacer.replaceMatches(foo, html, "<u>foo</u>"));
  }
}
