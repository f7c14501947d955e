/*
 * Pairs a DOM Document with its DocumentHandler. The setters are package-private, so only code in
 * app.xml fills an entry.
 */
package app.xml;

import org.w3c.dom.Document;

import app.dom.DocumentHandler;

public class XmlDocumentEntry {

	/** XML Dokument. */
	private Document document;

	/** XML Zusatzinformationen. */
	private DocumentHandler info;

	public Document getDocument() {
		return document;
	}

	public DocumentHandler getInfo() {
		return info;
	}

	void setDocument(Document document) {
		this.document = document;
	}

	void setInfo(DocumentHandler info) {
		this.info = info;
	}

}
