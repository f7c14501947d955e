/*
 * An XmlDocumentBuilder backed by one DocumentBuilder that the given factory creates in the
 * constructor. Every parse, configuration and creation call is handed straight to that builder.
 * Namespace awareness and validation are whatever the factory was set to before construction.
 */
package app.dom;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Plain DOM parser of the factory; records no element positions.
 */
public class LegacyDocumentBuilder extends XmlDocumentBuilder {

	private final DocumentBuilder builder;

	public LegacyDocumentBuilder(DocumentBuilderFactory factory) throws ParserConfigurationException {
		// Throws ParserConfigurationException when the factory cannot meet its configured
		// features, so no instance exists without a working builder.
		builder = factory.newDocumentBuilder();
	}

	@Override
	public DocumentHandler getHandler() {
		// No handler is provided, so callers must accept null and get no element positions from
		// this builder.
		return null;
	}

	@Override
	public Document parse(InputSource is) throws SAXException, IOException {
		return builder.parse(is);
	}

	@Override
	public boolean isNamespaceAware() {
		return builder.isNamespaceAware();
	}

	@Override
	public boolean isValidating() {
		return builder.isValidating();
	}

	@Override
	public void setEntityResolver(EntityResolver er) {
		builder.setEntityResolver(er);
	}

	@Override
	public void setErrorHandler(ErrorHandler eh) {
		builder.setErrorHandler(eh);
	}

	@Override
	public Document newDocument() {
		return builder.newDocument();
	}

	@Override
	public DOMImplementation getDOMImplementation() {
		return builder.getDOMImplementation();
	}
}
