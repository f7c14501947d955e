package app.xmlout;

import org.w3c.dom.Node;

/**
 * Rewrites CDATA sections and entity references as plain text nodes and merges adjacent texts.
 */
public class NormalizeVisitor extends XmlVisitor {

	@Override
	protected void visitNode(Node node) {
		short type = node.getNodeType();
		if (type == Node.CDATA_SECTION_NODE || type == Node.ENTITY_REFERENCE_NODE) {
			String text = type == Node.CDATA_SECTION_NODE ? node.getNodeValue()
					: node.hasChildNodes() ? node.getTextContent() : XmlWriter.decodeEntities("&" + node.getNodeName() + ";");
			node.getParentNode().replaceChild(node.getOwnerDocument().createTextNode(text), node);
		} else if (type == Node.ELEMENT_NODE) {
			node.normalize();
		}
	}
}
