/*
 * Gives the DOM node type codes short names, so implementing classes such as XmlNode can use them
 * unqualified. Each value is copied from a compile-time constant of org.w3c.dom.Node, so each is
 * itself a constant and can serve as a switch case label, as XmlNode.wrap and
 * XmlElement.normalizeText do.
 */
package app.xml2;

import org.w3c.dom.Node;

public interface NodeType
{

	public static final short ELEMENT_NODE = Node.ELEMENT_NODE;

	public static final short ATTRIBUTE_NODE = Node.ATTRIBUTE_NODE;

	public static final short TEXT_NODE = Node.TEXT_NODE;

	public static final short CDATA_SECTION_NODE = Node.CDATA_SECTION_NODE;

	public static final short ENTITY_REFERENCE_NODE = Node.ENTITY_REFERENCE_NODE;

	public static final short ENTITY_NODE = Node.ENTITY_NODE;

	public static final short PROCESSING_INSTRUCTION_NODE = Node.PROCESSING_INSTRUCTION_NODE;

	public static final short COMMENT_NODE = Node.COMMENT_NODE;

	public static final short DOCUMENT_NODE = Node.DOCUMENT_NODE;

	public static final short DOCUMENT_TYPE_NODE = Node.DOCUMENT_TYPE_NODE;

	public static final short DOCUMENT_FRAGMENT_NODE = Node.DOCUMENT_FRAGMENT_NODE;

	public static final short NOTATION_NODE = Node.NOTATION_NODE;
}
