/*
 * Runs the formatter's command-line entry on a small XML file. Checks that the output is indented
 * and parses back with the same comment, attribute, text and elements.
 */
package app.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.xml2.XmlDocumentLoader;
import app.xml2.XmlElement;

class DomFormatterTest {
	@Test
	void reformatsAndParsesBackWithSameContent(@TempDir File dir) throws Exception {
		File in = new File(dir, "in.xml");
		File out = new File(dir, "out.xml");
		// The input mixes a comment, escaped entities in an attribute and in text, whitespace
		// between elements and an empty element.
		Files.writeString(in.toPath(), "<root><!-- note --><a k=\"1 &amp; 2\">text &lt;x&gt;</a>  <b/></root>");

		DomFormatter.main(new String[] { in.getPath(), out.getPath() });

		String written = Files.readString(out.toPath());
		// Indentation must put the a element on a new line after one tab.
		assertTrue(written.contains("\n\t<a k="), written);
		XmlElement root = XmlDocumentLoader.parseDocument(out).getRootElement();
		assertEquals(" note ", root.getComment(0).getCommentNode().getData());
		XmlElement a = root.getChild("a", 0);
		assertEquals("1 & 2", a.getAttribute("k"));
		assertEquals("text <x>", a.getText(0).getData2());
		assertEquals(1, root.countChildren("b"));
		// The child count is 2, the elements a and b, although a comment also sits under the root.
		assertEquals(2, root.getChildCount());
	}
}
