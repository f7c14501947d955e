package app.dom;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.xmlpos.NodeBounds;

/**
 * Holds the source positions a parser recorded for the elements of one document.
 * The parsers here (Jdk14DocumentHandler, Jdk15DocumentHandler) record none.
 */
public class DocumentHandler {

	/** Dokument. */
	private Document document;

	public void setDocument(Document document) {
		this.document = document;
	}

	/** @return the recorded position of the element, or null if none was recorded */
	public NodeBounds getElementBounds(Element element) {
		return null;
	}
}
