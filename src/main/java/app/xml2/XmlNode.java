/*
 * Wraps a W3C DOM node and offers navigation, child lookups filtered by node type, and edits that
 * all go to the underlying DOM node. Wrappers are built on demand by wrap, which handles element,
 * text and comment nodes and yields null for every other type, so child lists and iterators can
 * hold null entries. Each child query rebuilds a fresh Vector of new wrappers from the live DOM
 * child list, and nothing is cached between calls. Equality compares the wrapped nodes, and the
 * escaping flag travels into document wrappers made by getDocument.
 */
package app.xml2;

import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class XmlNode implements NodeType
{

	/**
	 * Every operation goes to this node, and equals compares it.
	 */
	private final Node node;

	protected XmlNode(final Node node)
	{
		this.node = node;
	}

	Node getNode() {
		return node;
	}

	/**
	 * A new document wrapper is built on each call from the owner document and given this
	 * wrapper's escaping flag.
	 */
	public XmlDocument getDocument() {
		XmlDocument d = new XmlDocument(getNode().getOwnerDocument());
		d.setEscaping(escaping);
		return d;
	}

	public short getNodeType2() {
		return getNode().getNodeType();
	}

	public String getNodeName2() {
		return getNode().getNodeName();
	}

	public XmlNode getParent() {
		return wrap(getNode().getParentNode());
	}

	public boolean hasChildNodes2() {
		return getNode().hasChildNodes();
	}

	public XmlNode getFirstChild2() {
		return wrap(getNode().getFirstChild());
	}

	public XmlNode getLastChild2() {
		return wrap(getNode().getLastChild());
	}

	/**
	 * Scans the children in order and stops at the first match; a node with no children gives
	 * false.
	 */
	public boolean hasChildOfType(final short type) {
		boolean result = false;
		final NodeList nodeList = getNode().getChildNodes();
		final int length = nodeList.getLength();
		for(int i = 0; i < length; i++) {
			final Node n = nodeList.item(i);
			if(n.getNodeType() == type) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Matches by reference against the live child list, so the index counts children of every
	 * type; -1 means the node is not a child here.
	 */
	public int indexOfChild(final XmlNode node) {
		int result = -1;
		final Node n = node.getNode();
		final NodeList nodeList = getNode().getChildNodes();
		final int length = nodeList.getLength();
		for(int i = 0; i < length; i++) {
			if(nodeList.item(i) == n) {
				result = i;
				break;
			}
		}
		return result;
	}

	// Wraps element, text and comment nodes; other node types give null.
	static XmlNode wrap(final Node node) {
		XmlNode xn = null;
		if(node == null) {
			return xn;
		}
		switch (node.getNodeType()) {
		case ELEMENT_NODE:
			xn = new XmlElement(node);
			break;
		case TEXT_NODE:
			xn = new XmlText(node);
			break;
		case COMMENT_NODE:
			xn = new XmlComment(node);
			break;
		}
		return xn;
	}

	/**
	 * Children that wrap cannot handle become null entries, which keeps each index equal to the
	 * DOM child index.
	 */
	private Vector getWrappedChildren() {
		final Vector result = new Vector();
		final NodeList children = getNode().getChildNodes();
		final int length = children.getLength();
		for(int i = 0; i < length; i++) {
			result.addElement(wrap(children.item(i)));
		}
		return result;
	}

	public Iterator childIterator2() {
		return getWrappedChildren().iterator();
	}

	protected Vector getChildrenOfType(final short type) {
		final Vector result = new Vector();
		final NodeList children = getNode().getChildNodes();
		final int length = children.getLength();
		for(int i = 0; i < length; i++) {
			final Node n = children.item(i);
			if(n.getNodeType() == type) {
				result.addElement(wrap(n));
			}
		}
		return result;
	}

	public Iterator childIterator(final short type) {
		return getChildrenOfType(type).iterator();
	}

	public int getChildCount2() {
		return getNode().getChildNodes().getLength();
	}

	public int countChildrenOfType(final short type) {
		return getChildrenOfType(type).size();
	}

	/**
	 * Counts all children, so with three children index 3 gives null rather than an exception.
	 */
	public XmlNode getChild2(final int index) {
		XmlNode result = null;
		final Vector v = getWrappedChildren();
		if(index < v.size()) {
			result = ( XmlNode ) v.get(index);
		}
		return result;
	}

	/**
	 * The index counts only children of the given type: index 1 with ELEMENT_NODE is the second
	 * element child, whatever text lies between.
	 */
	public XmlNode getChildOfType(final short type,final int index) {
		XmlNode result = null;
		final Vector v = getChildrenOfType(type);
		if(index < v.size()) {
			result = ( XmlNode ) v.get(index);
		}
		return result;
	}

	/**
	 * Only refuses to append a node to itself, judged by equals on the underlying nodes.
	 */
	public void appendChild3(final XmlNode child) {
		if(!equals(child)) {
			getNode().appendChild(child.getNode());
		}
	}

	/**
	 * item gives null past the end, so with two children index 2 falls through to an append.
	 */
	public void insertChild(final XmlNode child,final int index) {
		final Node n = getNode().getChildNodes().item(index);
		if(n == null) {
			appendChild3(child);
		}
		else {
			getNode().insertBefore(child.getNode(),n);
		}
	}

	public XmlNode importNode3(final XmlNode node,final boolean deep) {
		return importNode2(node,deep,true);
	}

	/**
	 * Imports into this node's owner document; with append false the copy is returned unattached.
	 */
	public XmlNode importNode2(final XmlNode node,final boolean deep,final boolean append) {
		final Document d = getDocument().getDomDocument();
		final XmlNode n = wrap(d.importNode(node.getNode(),deep));
		if(append) {
			appendChild3(n);
		}
		return n;
	}

	public XmlNode removeChild5(final XmlNode node) {
		if(node != null) {
			getNode().removeChild(node.getNode());
		}
		return node;
	}

	/**
	 * Removes the first child once per original child, because each removal shifts the rest
	 * forward; gives null when there were no children, otherwise the wrappers taken before
	 * removal.
	 */
	public Iterator removeAllChildren() {
		final Vector nodeList = getWrappedChildren();
		final int size = nodeList.size();
		if(size == 0) {
			return null;
		}
		for(int i = 0; i < size; i++) {
			getNode().removeChild(getNode().getFirstChild());
		}
		return nodeList.iterator();
	}

	public Iterator removeChildrenOfType(final short type) {
		final Vector nodeList = getChildrenOfType(type);
		final int size = nodeList.size();
		if(size == 0) {
			return null;
		}
		final NodeList children = getNode().getChildNodes();
		// Walks backwards because the NodeList is live: removing index 1 moves index 2 down to 1,
		// and a forward loop would then skip it.
		for(int i = children.getLength() - 1; i >= 0; i--) {
			if(children.item(i).getNodeType() == type) {
				getNode().removeChild(children.item(i));
			}
		}
		return nodeList.iterator();
	}

	public XmlNode removeChild4(final int index) {
		return removeChild5(getChild2(index));
	}

	public XmlNode removeChildOfType(final short type,final int index) {
		return removeChild5(getChildOfType(type,index));
	}

	public XmlNode replaceChild2(final XmlNode newChild,final XmlNode oldChild) {
		getNode().replaceChild(newChild.getNode(),oldChild.getNode());
		return newChild;
	}

	public XmlNode cloneNode2(final boolean deep) {
		return wrap(getNode().cloneNode(deep));
	}

	public XmlNode getNextSibling2() {
		return wrap(getNode().getNextSibling());
	}

	/**
	 * Gives null and changes nothing when there is no parent or no next sibling.
	 */
	public XmlNode removeNextSibling() {
		final Node p = getNode().getParentNode();
		final Node s = getNode().getNextSibling();
		XmlNode result = null;
		if(p != null && s != null) {
			p.removeChild(s);
			result = wrap(s);
		}
		return result;
	}

	/**
	 * Inserting before the next sibling, or appending when this is the last child, places the node
	 * directly after this one.
	 */
	public XmlNode insertAfter(final XmlNode node) {
		final Node p = getNode().getParentNode();
		final Node n = getNode().getNextSibling();
		if(n != null) {
			p.insertBefore(node.getNode(),n);
		}
		else {
			p.appendChild(node.getNode());
		}
		return node;
	}

	public XmlNode getPreviousSibling2() {
		return wrap(getNode().getPreviousSibling());
	}

	public XmlNode removePreviousSibling() {
		final Node p = getNode().getParentNode();
		final Node s = getNode().getPreviousSibling();
		XmlNode result = null;
		if(p != null && s != null) {
			p.removeChild(s);
			result = wrap(s);
		}
		return result;
	}

	public XmlNode insertBefore2(final XmlNode node) {
		getNode().getParentNode().insertBefore(node.getNode(),getNode());
		return node;
	}

	/**
	 * Only stored here and copied into document wrappers by getDocument.
	 */
	private boolean escaping = false;

	public void setEscaping(final boolean escaping) {
		this.escaping = escaping;
	}

	public boolean isEscaping() {
		return escaping;
	}

	/**
	 * Two wrappers made separately for the same DOM node compare equal, since wrap always builds a
	 * new object.
	 */
	@Override
	public boolean equals(final Object o) {
		boolean result = false;
		if(o instanceof XmlNode) {
			result = getNode().equals(( ( XmlNode ) o ).getNode());
		}
		return result;
	}
}
