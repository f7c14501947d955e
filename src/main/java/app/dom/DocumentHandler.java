package app.dom;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.xmlpos.NodeBounds;

/**
 * Holds the source positions a parser recorded for the elements of one document.
 */
public class DocumentHandler {

	/** Dokument. */
	private Document document;

	/** Element -> NodeBounds. */
	private final Map bounds = new HashMap();

	public void setDocument(Document document) {
		this.document = document;
	}

	protected void setElementBounds(Element element, NodeBounds nodeBounds) {
		bounds.put(element, nodeBounds);
	}

	public NodeBounds getElementBounds(Element element) {
		return (NodeBounds) bounds.get(element);
	}
}
