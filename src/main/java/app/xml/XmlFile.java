/*
 * Base for classes that hold one XML document. It parses a file, string, reader or stream into a
 * DOM, optionally escaping stray ampersands first, and records the parser's DocumentHandler in a
 * static map keyed by document. It writes the document back through XmlWriter or PrettyXmlWriter.
 * Parsing returns the Document, and parseFile also remembers the file; subclasses make it current
 * with setDocument. The declaration, ampersand and entity-resolver flags are read during parsing
 * or writing and are reset by closeDocument.
 */
package app.xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import app.jvm.Logger;
import app.xml2.XmlDocument;
import app.dom.DocumentHandler;
import app.dom.LegacyDocumentBuilder;
import app.dom.QuietEntityResolver;
import app.dom.XmlDocumentBuilder;
import app.xmlout.CompactVisitor;
import app.xmlout.NormalizeVisitor;
import app.xmlout.PrettyXmlWriter;
import app.xmlout.XmlVisitor;
import app.xmlout.XmlWriter;

public abstract class XmlFile {

	/** Datei. */
	private File file;

	/** Dokument. */
	private XmlDocument xmlDocument;

	protected boolean hasFile() {
		return file != null;
	}

	public File getFile() {
		return file;
	}

	protected void setFile(File file) {
		this.file = file;
	}

	/** Flag, für das Einrücken der Nodes. */
	private boolean indent = true;

	/** Flag für Deklaration. */
	private boolean declaration;

	/** Flag für das Escapen von Ampersands. */
	private boolean escapeAmpersands;

	/** Flag für das Setzen des EntityResolvers. */
	private boolean useEntityResolver;

	public void setIndent(boolean indent) {
		this.indent = indent;
	}

	protected boolean hasXmlDocument() {
		return xmlDocument != null;
	}

	protected XmlDocument getXmlDocument() {
		return xmlDocument;
	}

	private void setXmlDocument(XmlDocument xmlDocument) {
		this.xmlDocument = xmlDocument;
	}

	/**
	 * A null document leaves the current one in place. preserveWhitespace is copied at this
	 * moment, so later calls to setPreserveWhitespace are not passed on to an already set
	 * document.
	 */
	protected void setDocument(Document document) {
		if (document != null) {
			XmlDocument xml = new XmlDocument(document);
			xml.setPreserveWhitespace(this.preserveWhitespace);

			this.setXmlDocument(xml);
		}
	}

	/**
	 * Builds a non-validating, namespace-unaware parser that drops ignorable whitespace between
	 * elements and keeps entity references as nodes. After logging a ParserConfigurationException
	 * it returns null, which parseSource then turns into XmlParseException.
	 */
	protected static XmlDocumentBuilder createLegacyBuilder() {
		XmlDocumentBuilder builder = null;

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

			// ignoriert Whitespace zwischen Elementen
			factory.setIgnoringElementContentWhitespace(true);

			// Entity-Referenzen nicht auflösen
			factory.setExpandEntityReferences(false);

			factory.setNamespaceAware(false);
			factory.setValidating(false);

			// Flags setzen
			try {
				// setFeature is looked up by reflection and any failure is ignored, so factories
				// without the method or the feature still produce a builder.
				Class[] addParams = new Class[] { String.class, Boolean.TYPE };
				Method addMethod = factory.getClass().getMethod("setFeature", addParams);
				if (addMethod != null) {
					addMethod.invoke(factory, new Object[] { "http://apache.org/xml/features/allow-java-encodings",
							new Boolean(true) });
				}
			} catch (Throwable e1) {
				// fehler ignorieren
			}

			builder = new LegacyDocumentBuilder(factory);
		} catch (ParserConfigurationException e) {
			Logger.logErrorException(e);
		}

		return builder;
	}

	/**
	 * @return Standard-Parser
	 */
	protected static XmlDocumentBuilder createStandardBuilder() {
		XmlDocumentBuilder builder = null;

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setExpandEntityReferences(false);
		factory.setIgnoringElementContentWhitespace(true);

		builder = XmlParserProvider.getInstance().createBuilder(factory);

		return builder;
	}

	protected Document parseFile(File file) {
		return parseFile(file, false);
	}

	/**
	 * A null or missing file returns null without an error. When available() reports 0 bytes, e.g.
	 * for an empty file, the result is also null and the file is not recorded. A parse failure is
	 * held in ex and rethrown after the stream is closed; other I/O errors are wrapped with the
	 * file path.
	 */
	protected Document parseFile(File file, boolean validate) {
		Document ret = null;

		if (file != null && file.exists()) {
			XmlParseException ex = null;
			try {
				FileInputStream stream = new FileInputStream(file);

				if (stream.available() > 0) {
					try {
						InputSource source = new InputSource(stream);
						// The absolute path as system id lets the parser resolve relative
						// references, such as a DTD, against the file's folder.
						if (isSystemIdFromFile()) {
							source.setSystemId(file.getAbsolutePath());
						}

						ret = this.parseSource(source, validate);
						// The file is recorded only after a successful parse.
						this.setFile(file);
					} catch (XmlParseException e) {
						ex = e;
					}
				}

				stream.close();
				stream = null;
			} catch (Exception e) {
				throw new XmlParseException("Parse error: " + file.getPath(), e);
			}

			if (ex != null) {
				throw ex;
			}
		}

		return ret;
	}
	
	protected Document parseString(String text) {
		return parseString(text, false);
	}
	
	/**
	 * Null or blank text, e.g. "  ", returns null without parsing; any parse failure becomes
	 * XmlParseException.
	 */
	protected Document parseString(String text, boolean validate) {
		Document ret = null;

		StringReader reader = null;
		if (text != null) {
			if (text.trim().length() != 0) {
				reader = new StringReader(text);
	
				try {
					ret = this.parseSource(new InputSource(reader), validate);
				} catch (Exception e) {
					throw new XmlParseException("Parse error", e);
				}
				
				reader.close();
				reader = null;
			}
		}

		return ret;
	}

	protected Document parseReader(Reader reader) {
		return this.parseReader(reader, false);
	}

	protected Document parseReader(Reader reader, boolean validate) {
		return this.parseSource(new InputSource(reader), validate);
	}

	protected Document parseStream(InputStream stream) {
		return this.parseStream(stream, false);
	}

	protected Document parseStream(InputStream stream, boolean validate) {
		return this.parseSource(new InputSource(stream), validate);
	}

	/**
	 * A null source returns null. Otherwise every failure, including a null builder or the Error
	 * from a provider, ends in XmlParseException, so callers never receive a null Document from
	 * here.
	 */
	private Document parseSource(InputSource source, boolean validate) {
		if (source == null) {
			return null;
		}

		XmlDocumentBuilder builder = null;
		Document document = null;
		try {
			if (validate) {
				builder = createStandardBuilder();
			} else {
				builder = createLegacyBuilder();
			}

			if (isUseEntityResolver()) {
				builder.setEntityResolver(new QuietEntityResolver());
			}

			// Reads the whole input into memory. ISO-8859-1 maps each byte to exactly one char and
			// back, so a byte stream is rebuilt unchanged apart from the inserted text.
			if (isEscapeAmpersands()) {
				InputStream stream = source.getByteStream();
				Reader reader = source.getCharacterStream();

				StringBuffer xml = new StringBuffer();
				if (stream != null) {
					byte[] b = new byte[8192];
					int n;
					while ((n = stream.read(b)) != -1) {
						xml.append(new String(b, 0, n, "ISO-8859-1"));
					}
				} else if (reader != null) {
					char[] c = new char[8192];
					int n;
					while ((n = reader.read(c)) != -1) {
						xml.append(c, 0, n);
					}
				}
				int index = xml.indexOf("&");

				boolean entity;
				String test;
				// Each '&' that does not start a predefined entity or a numeric reference gets
				// "amp;" inserted after it. For example, "a & b" becomes "a &amp; b", while "&lt;"
				// and "&#x41;" stay as they are.
				while (index > 0) {
					entity = false;

					// Near the end of the text, substring throws; the empty catch leaves entity
					// false so the numeric check decides.
					try {
						// Kürzere Entitites zuerst, arrghhh
						test = xml.substring(index + 1, index + 4);
						entity = test.startsWith("lt;") || test.startsWith("gt;");
						if (!entity) {
							entity = xml.substring(index + 1, index + 5).startsWith("amp;");
						}
						if (!entity) {
							test = xml.substring(index + 1, index + 5 + 1);
							entity = test.startsWith("quot;") || test.startsWith("apos");
						}
					} catch (Throwable t) {
					}

					if (!entity) {
						// Takes the next ';' anywhere after the '&', so "&x y;" tests "x y", fails
						// the pattern and is escaped.
						int end = xml.indexOf(";", index);
						entity = end > 0 && xml.substring(index + 1, end).matches("#([0-9]+|x[0-9a-fA-F]+)");
					}

					if (!entity) {
						xml.insert(index + 1, "amp;");
					}

					// Searching from index + 1 passes over the inserted "amp;", since it contains
					// no '&'.
					index = xml.indexOf("&", index + 1);
				}

				// The rebuilt source keeps the input's kind, so bytes stay bytes and the parser
				// can still read the encoding from the XML declaration.
				if (stream != null) {
					source = new InputSource(new ByteArrayInputStream(xml.toString().getBytes("ISO-8859-1")));
				} else {
					source = new InputSource(new StringReader(xml.toString()));
				}
				xml = null;
			}

			if (builder != null) {
				document = builder.parse(source);

				// The handler is stored in the static map so that getDocumentInfo can find it by
				// document later.
				DocumentHandler info = builder.getHandler();
				if (info != null) {
					info.setDocument(document);
					registerDocumentInfo(document, info);
				}
			}

		} catch (Throwable e) {
			throw new XmlParseException("Parse error", e);
		}
		
		if (document != null) {
			return document;
		} else {
			throw new XmlParseException("Internal parse error");
		}
	}

	/**
	 * schreibt Text-Kinder vom Dokument in eigene Text-Nodes um
	 */
	public void normalizeXml() {
		this.applyVisitor(new NormalizeVisitor());
	}

	/**
	 * entfernt leere Text-Nodes, die nicht isElementContentWhitespace gekennzeichnet waren
	 */
	public void compactXml() {
		this.applyVisitor(new CompactVisitor());
	}

	/**
	 * Does nothing when no document is set.
	 */
	protected void applyVisitor(XmlVisitor visitor) {
		if (this.getXmlDocument() != null) {
			visitor.visit(this.getXmlDocument().getDomDocument());
		}
	}

	/**
	 * Dokument schließen.
	 */
	public void closeDocument() {
		// Throws when nothing is open. indent, preserveWhitespace and systemIdFromFile carry over
		// to the next document, while the other flags are reset.
		if (!hasXmlDocument()) {
			throw new RuntimeException("No any xml document is opened.");
		}

		// Unregisters while the DOM document is still reachable, so its map entry is removed along
		// with it.
		unregisterDocumentInfo(getXmlDocument().getDomDocument());

		this.setXmlDocument(null);
		this.setFile(null);
		this.setDeclaration(false);
		this.setEscapeAmpersands(false);
		this.setUseEntityResolver(false);
	}

	/**
	 * Dokument im gleichen File speichern.
	 */
	public boolean save() {
		return this.save(false);
	}

	/**
	 * Dokument im gleichen File speichern.
	 */
	public boolean save(boolean validate) {
		// Needs a file, which parseFile or setFile records.
		if (!hasFile()) {
			throw new RuntimeException("No any xml file is opened.");
		}

		return saveTo(getFile(), validate);
	}

	public boolean saveTo(File file) {
		return this.saveTo(file, false);
	}

	/**
	 * Creates missing parent directories and then writes. Any failure, including having no open
	 * document, is logged and gives false instead of an exception.
	 */
	public boolean saveTo(File file, boolean validate) {
		boolean ret = true;

		File other = file.getParentFile();
		if (other != null && !other.exists()) {
			other.mkdirs();
		}
		other = null;

		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(file);

			try {
				if (!writeTo(stream, validate)) {
					ret = false;
				}
			} catch (Throwable e) {
				Logger.logErrorException(e);
				ret = false;
			}

			stream.close();
			stream = null;
		} catch (Exception e) {
			Logger.logErrorException(e);
			ret = false;
		}

		return ret;
	}

	public boolean writeTo(OutputStream stream) {
		return this.writeTo(stream, false);
	}

	/**
	 * OutputStreamWriter uses the platform default charset. The writer is flushed but not closed,
	 * so the caller still owns the stream and must close it.
	 */
	public boolean writeTo(OutputStream stream, boolean validate) {
		try {
			Writer writer = new OutputStreamWriter(stream);
			this.writeXml(validate, writer);
			writer.flush();
			writer = null;
			return true;
		} catch (Exception e) {
			Logger.logErrorException(e);
			return false;
		}
	}

	public String toXmlString() {
		return this.toXmlString(false);
	}

	/**
	 * On failure it logs and returns whatever was written so far, which may be an empty string.
	 */
	public String toXmlString(boolean validate) {
		StringWriter writer = new StringWriter();
		try {
			this.writeXml(validate, writer);
		} catch (Exception e) {
			Logger.logWarningException(e);
		}

		return writer.toString();
	}

	/**
	 * validate selects PrettyXmlWriter instead of XmlWriter; the indent and declaration flags
	 * apply to either one.
	 */
	private void writeXml(boolean validate, Writer writer) throws IOException {
		if (!hasXmlDocument()) {
			throw new RuntimeException("No any xml document is opened.");
		}

		XmlWriter xmlWriter;
		if (validate) {
			xmlWriter = new PrettyXmlWriter();
		} else {
			xmlWriter = new XmlWriter();
		}
		xmlWriter.setIndent(indent);
		xmlWriter.setDeclaration(isDeclaration());
		xmlWriter.write(getXmlDocument(), writer);
	}

	public void setDeclaration(boolean declaration) {
		this.declaration = declaration;
	}

	public boolean isDeclaration() {
		return this.declaration;
	}

	public void setEscapeAmpersands(boolean escapeAmpersands) {
		this.escapeAmpersands = escapeAmpersands;
	}

	public boolean isEscapeAmpersands() {
		return escapeAmpersands;
	}

	public void setUseEntityResolver(boolean useEntityResolver) {
		this.useEntityResolver = useEntityResolver;
	}

	public boolean isUseEntityResolver() {
		return useEntityResolver;
	}

	/** Merker für den Modus der SystemId. */
	private boolean systemIdFromFile = false;

	/**
	 * Read only by parseFile when it builds the InputSource.
	 */
	public void setSystemIdFromFile(boolean systemIdFromFile) {
		this.systemIdFromFile = systemIdFromFile;
	}

	public boolean isSystemIdFromFile() {
		return this.systemIdFromFile;
	}

	/** Merker für den Modus des Whitespace Handlings. */
	private boolean preserveWhitespace = false;

	/**
	 * Read only by setDocument, so it must be set before the document is set to take effect.
	 */
	public void setPreserveWhitespace(boolean preserveWhitespace) {
		this.preserveWhitespace = preserveWhitespace;
	}

	public boolean isPreserveWhitespace() {
		return this.preserveWhitespace;
	}

	/** Dokument-Informationen. */
	protected static HashMap documentInfos = new HashMap();

	/**
	 * The map is static and shared by every XmlFile. An entry stays until unregisterDocumentInfo
	 * removes it, e.g. through closeDocument.
	 */
	public static void registerDocumentInfo(Document document, DocumentHandler documentInfo) {
		documentInfos.put(document, documentInfo);
	}

	public static DocumentHandler getDocumentInfo(Document document) {
		return (DocumentHandler) documentInfos.get(document);
	}

	public static void unregisterDocumentInfo(Document document) {
		documentInfos.remove(document);
	}
}
