package app.xmlout;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

/**
 * Writes each child of an element without text content on a line of its own, indented by tabs
 * (when indent is set); white-space text between them is dropped unless the document preserves it.
 */
public class PrettyXmlWriter extends XmlWriter {

	@Override
	protected void writeChildren(Node parent, Writer writer, int depth) throws IOException {
		if (isPreserveWhitespace() || hasText(parent)) {
			super.writeChildren(parent, writer, depth);
			return;
		}
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.TEXT_NODE) {
				newLine(writer, depth + 1);
				writeNode(n, writer, depth + 1);
			}
		}
		newLine(writer, depth);
	}

	private void newLine(Writer writer, int depth) throws IOException {
		writer.write("\n");
		for (int i = 0; isIndent() && i < depth; i++) {
			writer.write("\t");
		}
	}

	private static boolean hasText(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			short type = n.getNodeType();
			if (type == Node.CDATA_SECTION_NODE || type == Node.ENTITY_REFERENCE_NODE
					|| type == Node.TEXT_NODE && n.getNodeValue().trim().length() > 0) {
				return true;
			}
		}
		return false;
	}
}
