/*
 * Provider that XmlParserProvider picks when java.specification.version starts with 1.5.
 * createBuilder always throws an Error, which parseSource turns into XmlParseException for
 * validating parses. createDocumentInfo returns a Jdk15DocumentHandler.
 */
package app.xml;

import javax.xml.parsers.DocumentBuilderFactory;

import app.dom.DocumentHandler;
import app.dom.Jdk15DocumentHandler;
import app.dom.XmlDocumentBuilder;

class Jdk15XmlProvider extends XmlParserProvider {

	Jdk15XmlProvider() {
		super();
	}

	/**
	 * @see app.xml.XmlParserProvider#createBuilder(javax.xml.parsers.DocumentBuilderFactory)
	 */
	@Override
	public XmlDocumentBuilder createBuilder(DocumentBuilderFactory factory) {
		throw new Error("This method is no longer available.");
	}

	/**
	 * @see app.xml.XmlParserProvider#createDocumentInfo()
	 */
	@Override
	public DocumentHandler createDocumentInfo() {
		return new Jdk15DocumentHandler();
	}

}
