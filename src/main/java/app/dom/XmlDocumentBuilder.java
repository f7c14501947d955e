package app.dom;

import javax.xml.parsers.DocumentBuilder;

/**
 * DocumentBuilder that may record element positions in a DocumentHandler.
 */
public abstract class XmlDocumentBuilder extends DocumentBuilder {

	/**
	 * @return the position handler of the last parse, or null if this parser records none
	 */
	public abstract DocumentHandler getHandler();
}
