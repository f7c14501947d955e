/*
 * Tests typed attribute reading and writing and child editing on XmlElement, using
 * XmlDocumentLoader to build or parse each document. Values are written, turned into XML text,
 * parsed back and compared, and unreadable or absent values are checked against the defaults that
 * are returned.
 */
package app.xml2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

class XmlElementTest {
	@Test
	void typedAttributesRoundTripThroughXmlText() {
		XmlDocumentLoader loader = new XmlDocumentLoader();
		XmlElement e = loader.createDocument().appendChild("shape");
		e.setColorAttribute("color", new Color(10, 20, 30, 40));
		e.setRectangleAttribute("bounds", new Rectangle(1, 2, 3, 4));
		e.setPoint2DAttribute("at", new Point2D.Double(1.5, -2.25));
		e.setBooleanAttribute("visible", true);
		e.setIntAttribute("count", 7);

		// Serializing and re-parsing makes every value pass through its attribute text form rather
		// than staying an in-memory object.
		XmlElement back = XmlDocumentLoader.parseDocument(loader.toXmlString()).getRootElement();
		assertEquals(new Color(10, 20, 30, 40), back.getColorAttribute("color"));
		assertEquals(new Rectangle(1, 2, 3, 4), back.getRectangleAttribute("bounds"));
		assertEquals(new Point2D.Double(1.5, -2.25), back.getPoint2DAttribute("at"));
		// Reads the same text as whole numbers: 1.5 becomes 2 and -2.25 becomes -2.
		assertEquals(new Point(2, -2), back.getPointAttribute("at"));
		assertTrue(back.getBooleanAttribute("visible"));
		assertEquals(7, back.getIntAttribute("count"));
	}

	@Test
	void unreadableValuesGiveTheDefault() {
		// Each attribute holds text that cannot be read as the type asked for below.
		XmlElement e = XmlDocumentLoader.parseDocument("<x n=\"abc\" c=\"1,2\" b=\"maybe\"/>").getRootElement();
		assertEquals(5, e.getIntAttribute("n", 5));
		assertEquals(Color.RED, e.getColorAttribute("c", Color.RED));
		assertTrue(e.getBooleanAttribute("b", true));
		// With no default supplied, an absent int attribute reads as -1.
		assertEquals(-1, e.getIntAttribute("missing"));
	}

	@Test
	void childrenWithoutWrapperKeepTheirPlaceAndAreRemoved() {
		XmlElement e = XmlDocumentLoader.parseDocument("<x><![CDATA[a]]><y/><![CDATA[b]]></x>").getRootElement();
		// Inserting at index 0 puts z before the first CDATA section.
		e.insertChild(e.importNode2(XmlDocumentLoader.parseDocument("<z/>").getRootElement(), false, false), 0);
		e.removeChildrenOfType(NodeType.CDATA_SECTION_NODE);
		// Three original children plus z, minus the two CDATA sections, leaves z and y with z
		// still first.
		assertEquals(2, e.getChildCount2());
		assertEquals("z", e.getChild2(0).getNodeName2());
	}
}
