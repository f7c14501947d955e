/*
 * Serializes the DOM tree of an XmlDocument to a Writer through a recursive switch on node type,
 * escaping text and attribute values. Subclasses override writeChildren to add layout and read the
 * indent and whitespace flags. write copies the document's preserveWhitespace flag before the
 * walk, so isPreserveWhitespace reflects the last document written. Node types not listed in the
 * switch are skipped.
 */
package app.xmlout;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Attr;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import app.xml2.XmlDocument;

/**
 * Writes an XmlDocument as it is, without adding white space.
 */
public class XmlWriter {

	/** Flag, für das Einrücken der Nodes. */
	private boolean indent = true;

	/** Flag für Deklaration. */
	private boolean declaration;

	/** Whitespace-Text wird geschrieben. */
	private boolean preserveWhitespace;

	public void setIndent(boolean indent) {
		this.indent = indent;
	}

	protected boolean isIndent() {
		return indent;
	}

	public void setDeclaration(boolean declaration) {
		this.declaration = declaration;
	}

	protected boolean isPreserveWhitespace() {
		return preserveWhitespace;
	}

	public void write(XmlDocument document, Writer writer) throws IOException {
		// The flag is read from the document on each call, so one writer can serve documents with
		// different settings.
		preserveWhitespace = document.isPreserveWhitespace();
		if (declaration) {
			writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		}
		// Each top-level node, such as a doctype, a comment or the root, is followed by a newline
		// of its own.
		for (Node n = document.getDomDocument().getFirstChild(); n != null; n = n.getNextSibling()) {
			writeNode(n, writer, 0);
			writer.write("\n");
		}
		writer.flush();
	}

	protected void writeChildren(Node parent, Writer writer, int depth) throws IOException {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			writeNode(n, writer, depth + 1);
		}
	}

	protected void writeNode(Node node, Writer writer, int depth) throws IOException {
		switch (node.getNodeType()) {
		case Node.ELEMENT_NODE:
			writer.write("<" + node.getNodeName());
			NamedNodeMap attributes = node.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				Attr a = (Attr) attributes.item(i);
				writer.write(" " + a.getName() + "=\"" + escape(a.getValue(), true) + "\"");
			}
			// An element with no child nodes is self-closed, e.g. <a/>; any child, even an empty
			// text node, gives an open and a close tag.
			if (node.hasChildNodes()) {
				writer.write(">");
				writeChildren(node, writer, depth);
				writer.write("</" + node.getNodeName() + ">");
			} else {
				writer.write("/>");
			}
			break;
		case Node.TEXT_NODE:
			writer.write(escape(node.getNodeValue(), false));
			break;
		case Node.CDATA_SECTION_NODE:
			// CDATA, comment and processing instruction contents are written as they are, without
			// escaping.
			writer.write("<![CDATA[" + node.getNodeValue() + "]]>");
			break;
		case Node.COMMENT_NODE:
			writer.write("<!--" + node.getNodeValue() + "-->");
			break;
		case Node.ENTITY_REFERENCE_NODE:
			writer.write("&" + node.getNodeName() + ";");
			break;
		case Node.PROCESSING_INSTRUCTION_NODE:
			writer.write("<?" + node.getNodeName() + " " + node.getNodeValue() + "?>");
			break;
		case Node.DOCUMENT_TYPE_NODE:
			DocumentType t = (DocumentType) node;
			writer.write("<!DOCTYPE " + t.getName());
			// A public id is written together with the system id, and a system id alone uses
			// SYSTEM; with neither, only the name is written.
			if (t.getPublicId() != null) {
				writer.write(" PUBLIC \"" + t.getPublicId() + "\" \"" + t.getSystemId() + "\"");
			} else if (t.getSystemId() != null) {
				writer.write(" SYSTEM \"" + t.getSystemId() + "\"");
			}
			writer.write(">");
			break;
		default:
			break;
		}
	}

	/**
	 * Text escapes &, < and >. Attribute values also turn quotes into &quot;, and newline, return
	 * and tab into numeric references, because a parser would normalize these characters in
	 * attribute values; e.g. a tab becomes "&#9;".
	 */
	private static String escape(String s, boolean attribute) {
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append(attribute ? "&quot;" : "\"");
				break;
			case '\n':
			case '\r':
			case '\t':
				sb.append(attribute ? "&#" + (int) c + ";" : String.valueOf(c));
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Replaces the entity references ("&amp;name;", "&amp;#n;", "&amp;#xh;") in the text by their characters;
	 * unknown entities stay as they are.
	 */
	public static String decodeEntities(String s) {
		StringBuffer sb = new StringBuffer(s.length());
		int i = 0;
		while (i < s.length()) {
			int end = s.indexOf(';', i);
			// A reference needs a ';' after at least one name character; "&;", or a '&' with no
			// later ';', is copied as it is.
			if (s.charAt(i) == '&' && end > i + 1) {
				String name = s.substring(i + 1, end);
				String c = null;
				if (name.equals("amp")) c = "&";
				else if (name.equals("lt")) c = "<";
				else if (name.equals("gt")) c = ">";
				else if (name.equals("quot")) c = "\"";
				else if (name.equals("apos")) c = "'";
				else if (name.startsWith("#")) {
					try {
						// "#x41" and "#65" both give "A"; a bad number or an out-of-range code
						// point throws an IllegalArgumentException (or its subclass), and the
						// reference stays as text.
						int code = name.startsWith("#x") ? Integer.parseInt(name.substring(2), 16) : Integer.parseInt(name.substring(1));
						c = new String(Character.toChars(code));
					} catch (IllegalArgumentException e) {
						// unbekannt, bleibt stehen
					}
				}
				if (c != null) {
					sb.append(c);
					i = end + 1;
					continue;
				}
			}
			sb.append(s.charAt(i));
			i++;
		}
		return sb.toString();
	}
}
