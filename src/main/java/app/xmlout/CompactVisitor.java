package app.xmlout;

import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Removes the empty (white-space only) text nodes that the parser did not mark as element content whitespace.
 */
public class CompactVisitor extends XmlVisitor {

	@Override
	protected void visitNode(Node node) {
		if (node.getNodeType() == Node.TEXT_NODE) {
			Text t = (Text) node;
			if (t.getData().trim().length() == 0 && !t.isElementContentWhitespace()) {
				t.getParentNode().removeChild(t);
			}
		}
	}
}
