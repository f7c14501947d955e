/*
 * Provider that XmlParserProvider picks when java.specification.version does not start with 1.5.
 * createBuilder always throws an Error, which parseSource wraps in XmlParseException for
 * validating parses. createDocumentInfo returns a Jdk14DocumentHandler.
 */
package app.xml;

import javax.xml.parsers.DocumentBuilderFactory;

import app.dom.DocumentHandler;
import app.dom.Jdk14DocumentHandler;
import app.dom.XmlDocumentBuilder;

class Jdk14XmlProvider extends XmlParserProvider {

	Jdk14XmlProvider() {
		super();
	}
	
	/**
	 * @see app.xml.XmlParserProvider#createBuilder(javax.xml.parsers.DocumentBuilderFactory)
	 */
	@Override
	public XmlDocumentBuilder createBuilder(DocumentBuilderFactory factory) {
		throw new Error("Please use JRE 1.5.");
	}
	
	/**
	 * @see app.xml.XmlParserProvider#createDocumentInfo()
	 */
	@Override
	public DocumentHandler createDocumentInfo() {
		return new Jdk14DocumentHandler();
	}

}
