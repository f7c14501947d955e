/*
 * Picks one XML parser provider per VM based on the running Java version. A
 * java.specification.version starting with 1.5 yields Jdk15XmlProvider; any other value, e.g. 1.8
 * or 11, yields Jdk14XmlProvider. The first getInstance call fixes the choice for all later calls.
 */
package app.xml;

import javax.xml.parsers.DocumentBuilderFactory;

import app.dom.DocumentHandler;
import app.dom.XmlDocumentBuilder;

public abstract class XmlParserProvider {

	/** VM-Versionstext. */
	private static final String JAVA_14 = "1.4";

	/** VM-Versionstext. */
	private static final String JAVA_15 = "1.5";

	/** Singleton instance */
	private static XmlParserProvider instance;

	/**
	 * Package-private, so subclasses can only be declared inside app.xml.
	 */
	XmlParserProvider() {
		super();
	}

	public static XmlParserProvider getInstance() {
		if (instance == null) {
			String value = System.getProperty("java.specification.version");
			if (value.startsWith(JAVA_15)) {
				instance = new Jdk15XmlProvider();
			} else {
				instance = new Jdk14XmlProvider();
			}
		}

		return instance;
	}

	public abstract XmlDocumentBuilder createBuilder(DocumentBuilderFactory factory);

	public abstract DocumentHandler createDocumentInfo();

}
