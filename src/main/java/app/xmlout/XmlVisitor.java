package app.xmlout;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Visits every node of a document, children before their parent.
 */
public abstract class XmlVisitor {

	public void visit(Document document) {
		visitChildren(document);
	}

	private void visitChildren(Node parent) {
		Node n = parent.getFirstChild();
		while (n != null) {
			Node next = n.getNextSibling();
			visitChildren(n);
			visitNode(n);
			n = next;
		}
	}

	protected abstract void visitNode(Node node);
}
