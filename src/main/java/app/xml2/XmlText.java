/*
 * Wraps a DOM Text node, with each method delegating to the matching Text operation. Only getData2
 * decodes Unicode escapes; setData2, getLength2, substringData2 and the offset-based edits work on
 * the stored, still-escaped data. Offsets and lengths therefore refer to the escaped form, not to
 * the string getData2 returns.
 */
package app.xml2;

import org.w3c.dom.Node;
import org.w3c.dom.Text;

import app.jvm.UnicodeEscape;

public class XmlText extends XmlBase implements XmlTextContent
{

	XmlText(final Node node) {
		super(node);
	}

	public Text getTextNode() {
		return ( Text ) getNode();
	}

	/**
	 * By the DOM splitText contract, this node keeps the text before offset, and the returned
	 * wrapper holds the rest.
	 */
	public XmlText splitText2(final int offset) {
		return new XmlText(getTextNode().splitText(offset));
	}

	public void appendData2(final String s) {
		getTextNode().appendData(s);
	}

	public void deleteData2(final int offset,final int count) {
		getTextNode().deleteData(offset,count);
	}

	public String getData2() {
		return UnicodeEscape.decodeUnicodeEscapes(getTextNode().getData());
	}

	public int getLength2() {
		return getTextNode().getLength();
	}

	public void insertData2(final int offset,final String s) {
		getTextNode().insertData(offset,s);
	}

	public void replaceData2(final int offset,final int count,final String s) {
		getTextNode().replaceData(offset,count,s);
	}

	public void setData2(final String data) {
		getTextNode().setData(data);
	}

	public String substringData2(final int offset,final int count) {
		return getTextNode().substringData(offset,count);
	}
}
