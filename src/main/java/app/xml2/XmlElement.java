/*
 * Wraps one DOM element and gives typed access to its attributes and its comment, text and element
 * children. Each typed attribute getter fetches an XmlAttribute and uses the caller's default only
 * when the attribute is absent. Setters turn values into strings and route them through
 * setAttribute2, which Unicode-escapes them when escaping is on. Child lists are rebuilt from the
 * live DOM on every call, and each call returns fresh wrapper objects. Text access first merges
 * adjacent text and entity references, once per wrapper, and source-position bounds are looked up
 * lazily and cached.
 */
package app.xml2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

import app.xml.XmlFile;
import app.jvm.UnicodeEscape;
import app.xmlout.XmlWriter;
import app.dom.DocumentHandler;
import app.xmlpos.NodeBounds;

public class XmlElement extends XmlNode implements ElementList {

    /**
     * Set once per wrapper instance. Wrappers from getChildElementList are new on every call, so
     * each new wrapper normalizes again on its first text access; text added after that through
     * this same wrapper is not merged again.
     */
    private boolean normalized = false;

    protected XmlElement( Node node ) {
        super( node );
    }

    /**
     * Returns the wrapped node cast to Element; every DOM call in this class goes through it.
     */
    public Element getChildList() {
        return ( Element ) getNode();
    }

    public boolean hasAttribute2( String name ) {
        return getChildList().hasAttribute( name );
    }

    public String getAttribute( String name ) {
        return getAttribute( name,( String ) null );
    }

    /**
     * The default applies only when the attribute is missing; a present attribute always yields
     * XmlAttribute.getValue, even if that is empty.
     */
    public String getAttribute( String name,String value ) {
        String result = value;
        XmlAttribute a = getAttributeNode2( name );
        if( a != null ) {
            result = a.getValue();
        }
        return result;
    }

    /**
     * A missing attribute gives an empty string instead of null.
     */
    public String getAttribute2( String name ) {
        return getAttribute( name,"" );
    }

    /**
     * The default is used directly for a missing attribute; for a present one, parsing and any
     * fallback to def happen inside XmlAttribute.getIntValue. The other typed getters below follow
     * the same pattern.
     */
    public int getIntAttribute( String name,int def ) {
        XmlAttribute a = getAttributeNode2( name );
        int result = def;
        if( a != null ) {
            result = a.getIntValue( def );
        }
        return result;
    }

    /**
     * With -1 as the default, a missing attribute cannot be told apart from one that holds -1.
     */
    public int getIntAttribute( String name ) {
        return getIntAttribute( name,-1 );
    }

    public char getCharAttribute( String name,char def ) {
        XmlAttribute a = getAttributeNode2( name );
        char result = def;
        if( a != null ) {
            result = a.getCharValue( def );
        }
        return result;
    }

    public char getCharAttribute( String name ) {
        // A missing attribute gives the NUL character.
        return getCharAttribute( name,'\0' );
    }

    public boolean getBooleanAttribute( String name,boolean def ) {
        XmlAttribute a = getAttributeNode2( name );
        boolean result = def;
        if( a != null ) {
            result = a.getBooleanValue( def );
        }
        return result;
    }

    public boolean getBooleanAttribute( String name ) {
        return getBooleanAttribute( name,false );
    }

    public long getLongAttribute( String name,long def ) {
        XmlAttribute a = getAttributeNode2( name );
        long result = def;
        if( a != null ) {
            result = a.getLongValue( def );
        }
        return result;
    }

    public long getLongAttribute( String name ) {
        return getLongAttribute( name,-1 );
    }

    public short getShortAttribute( String name,short def ) {
        XmlAttribute a = getAttributeNode2( name );
        short result = def;
        if( a != null ) {
            result = a.getShortValue( def );
        }
        return result;
    }

    public short getShortAttribute( String name ) {
        return getShortAttribute( name,( short ) -1 );
    }

    public double getDoubleAttribute( String name,double def ) {
        XmlAttribute a = getAttributeNode2( name );
        double result = def;
        if( a != null ) {
            result = a.getDoubleValue( def );
        }
        return result;
    }

    public double getDoubleAttribute( String name ) {
        return getDoubleAttribute( name,-1 );
    }

    public float getFloatAttribute( String name,float def ) {
        XmlAttribute a = getAttributeNode2( name );
        float result = def;
        if( a != null ) {
            result = a.getFloatValue( def );
        }
        return result;
    }

    public float getFloatAttribute( String name ) {
        return getFloatAttribute( name,-1 );
    }

    public Color getColorAttribute( String name,Color def ) {
        XmlAttribute a = getAttributeNode2( name );
        Color result = def;
        if( a != null ) {
            result = a.getColorValue( def );
        }
        return result;
    }

    public Color getColorAttribute( String name ) {
        return getColorAttribute( name,( Color ) null );
    }

    public Dimension getDimensionAttribute( String name,Dimension def ) {
        XmlAttribute a = getAttributeNode2( name );
        Dimension result = def;
        if( a != null ) {
            result = a.getDimensionValue( def );
        }
        return result;
    }

    public Dimension getDimensionAttribute( String name ) {
        return getDimensionAttribute( name,( Dimension ) null );
    }

    public Rectangle getRectangleAttribute( String name,Rectangle def ) {
        XmlAttribute a = getAttributeNode2( name );
        Rectangle result = def;
        if( a != null ) {
            result = a.getRectangleValue( def );
        }
        return result;
    }

    public Rectangle getRectangleAttribute( String name ) {
        return getRectangleAttribute( name,( Rectangle ) null );
    }

    public Point getPointAttribute( String name,Point def ) {
        XmlAttribute a = getAttributeNode2( name );
        Point result = def;
        if( a != null ) {
            result = a.getPointValue( def );
        }
        return result;
    }

    public Point getPointAttribute( String name ) {
        return getPointAttribute( name,( Point ) null );
    }

    public Point2D.Double getPoint2DAttribute( String name,Point2D.Double def ) {
        XmlAttribute a = getAttributeNode2( name );
        Point2D.Double result = def;
        if( a != null ) {
            result = a.getPoint2DDoubleValue( def );
        }
        return result;
    }

    public Point2D.Double getPoint2DAttribute( String name ) {
        return getPoint2DAttribute( name,( Point2D.Double ) null );
    }

    public Point2D.Float getPoint2DFloatAttribute( String name,Point2D.Float def ) {
        XmlAttribute a = getAttributeNode2( name );
        Point2D.Float result = def;
        if( a != null ) {
            result = a.getPoint2DFloatValue( def );
        }
        return result;
    }

    public Point2D.Float getPoint2DFloatAttribute( String name ) {
        return getPoint2DFloatAttribute( name,( Point2D.Float ) null );
    }

    public Point2D getPoint2DAttribute( String name,Point2D def ) {
        XmlAttribute a = getAttributeNode2( name );
        Point2D result = def;
        if( a != null ) {
            result = a.getPoint2DValue( def );
        }
        return result;
    }

    public Point2D getPoint2DAttribute2( String name ) {
        return getPoint2DAttribute( name,( Point2D ) null );
    }

    /**
     * Each call builds a new XmlAttribute and copies this element's escaping flag onto it; null
     * when the element has no attribute of that name.
     */
    public XmlAttribute getAttributeNode2( String name ) {
        Attr attr = getChildList().getAttributeNode( name );
        XmlAttribute result = null;
        if( attr != null ) {
            result = new XmlAttribute( attr );
            result.setEscaping( isEscaping() );
        }
        return result;
    }

    /**
     * Takes a snapshot of the attribute map into XmlAttribute wrappers, in NamedNodeMap order.
     */
    private Vector getAttributeList() {
        Vector result = new Vector();
        NamedNodeMap attributes = getChildList().getAttributes();
        int length = attributes.getLength();
        for( int i = 0; i < length; i++ ) {
            Attr attr = ( Attr ) attributes.item( i );
            result.addElement( new XmlAttribute( attr ) );
        }
        return result;
    }

    public Iterator attributeIterator() {
        return getAttributeList().iterator();
    }

    public int getAttributeCount() {
        return getChildList().getAttributes().getLength();
    }

    /**
     * Only the upper bound is checked: an index at or past the count gives null, while a negative
     * index reaches Vector.get and throws ArrayIndexOutOfBoundsException.
     */
    public XmlAttribute getAttributeAt( int index ) {
        Vector v = getAttributeList();
        if( index >= v.size() ) {
            return null;
        }
        else {
            return ( XmlAttribute ) v.get( index );
        }
    }

    public boolean hasAttributes2() {
        return getChildList().hasAttributes();
    }

    public void setAttribute2( String name,String value ) {
        setAttributeIfNotEmpty( name,value,false );
    }

    // With ignoreNull set, null or blank values are not written.
    public void setAttributeIfNotEmpty( String name,String value,boolean ignoreNull ) {
        // The && binds tighter than ||, so with ignoreNull false the value is always written, even
        // null or blank. With ignoreNull true, "  " is skipped, while " x" is written unchanged,
        // since trim is used only for the test. Escaping is applied to the value just before it is
        // stored.
        if( !ignoreNull || value != null && value.trim().length() > 0 ) {
            if( isEscaping() ) {
                value = UnicodeEscape.encodeUnicodeEscapes( value );
            }
            getChildList().setAttribute( name,value );
        }
    }

    /**
     * Each typed setter writes the plain Java string form, for example setBooleanAttribute(n,
     * true) stores "true", and goes through setAttribute2 so escaping applies.
     */
    public void setIntAttribute( String name,int value ) {
        setAttribute2( name,Integer.toString( value ) );
    }

    public void setCharAttribute( String name,char value ) {
        setAttribute2( name,Character.toString( value ) );
    }

    public void setBooleanAttribute( String name,boolean value ) {
        setAttribute2( name,Boolean.toString( value ) );
    }

    public void setLongAttribute( String name,long value ) {
        setAttribute2( name,Long.toString( value ) );
    }

    public void setShortAttribute( String name,short value ) {
        setAttribute2( name,Short.toString( value ) );
    }

    public void setDoubleAttribute( String name,double value ) {
        setAttribute2( name,Double.toString( value ) );
    }

    public void setFloatAttribute( String name,float value ) {
        setAttribute2( name,Float.toString( value ) );
    }

    /**
     * The text form of colour, size, rectangle and point values comes from XmlValues.format, and
     * is then stored the same way as the other setters.
     */
    public void setColorAttribute( String name,Color value ) {
        setAttribute2( name,XmlValues.format( value ) );
    }

    public void setDimensionAttribute( String name,Dimension value ) {
        setAttribute2( name,XmlValues.format( value ) );
    }

    public void setRectangleAttribute( String name,Rectangle value ) {
        setAttribute2( name,XmlValues.format( value ) );
    }

    public void setPoint2DAttribute( String name,Point2D value ) {
        setAttribute2( name,XmlValues.format( value ) );
    }

    /**
     * The snapshot is taken before removing because NamedNodeMap is live: removing while indexing
     * into it would shift the later entries. The returned iterator runs over the removed
     * attributes.
     */
    public Iterator removeAllAttributes() {
        Vector v = getAttributeList();
        for( Enumeration e = v.elements(); e.hasMoreElements(); ) {
            XmlAttribute xa = ( XmlAttribute ) e.nextElement();
            getChildList().removeAttribute( xa.getName() );
        }
        return v.iterator();
    }

    public void removeAttribute2( String name ) {
        getChildList().removeAttribute( name );
    }

    /**
     * Comment children are wrapped by XmlNode.wrap, which makes XmlComment objects for them.
     */
    private Vector getCommentList() {
        return getChildrenOfType( COMMENT_NODE );
    }

    public Iterator commentIterator() {
        return getCommentList().iterator();
    }

    public int getCommentCount() {
        return getCommentList().size();
    }

    public XmlComment getComment( int index ) {
        Vector v = getCommentList();
        if( index >= v.size() ) {
            return null;
        }
        else {
            return ( XmlComment ) v.get( index );
        }
    }

    public void addComment( XmlComment comment ) {
        appendChild3( comment );
    }

    public XmlComment removeComment( XmlComment comment ) {
        return ( XmlComment ) removeChild5( comment );
    }

    /**
     * Gives null and leaves the DOM unchanged when the index is past the last comment.
     */
    public XmlComment removeComment( int index ) {
        XmlComment c = getComment( index );
        if( c != null ) {
            getChildList().removeChild( c.getCommentNode() );
        }
        return c;
    }

    public XmlComment appendComment( String text ) {
        return createComment( text,true );
    }

    /**
     * The owning document creates the comment; it is attached to this element only when append is
     * true, otherwise the caller must place it.
     */
    public XmlComment createComment( String text,boolean append ) {
        XmlComment c = getDocument().newComment( text,false );
        if( append ) {
            getChildList().appendChild( c.getCommentNode() );
        }
        return c;
    }

    /**
     * Returns null rather than an empty iterator when there are no comments, as
     * removeChildrenOfType does.
     */
    public Iterator removeComments() {
        return removeChildrenOfType( COMMENT_NODE );
    }

    public boolean hasComments() {
        return getCommentCount() > 0;
    }

    // Merges adjacent text nodes and folds entity references into the neighbouring text.
    private void normalizeText() {
        // The children are copied first because the DOM NodeList is live, and removals during the
        // walk would shift indices. textNode tracks the current run of text; any other node type
        // ends the run. For example, [Text "a", &name;, Text "b", <x/>, Text "c"] becomes [Text
        // "a"+decoded+"b", <x/>, Text "c"].
        ArrayList nodes = new ArrayList();
        Text textNode = null;
        NodeList children = getChildList().getChildNodes();
        int length = children.getLength();
        for( int i = 0; i < length; i++ ) {
            nodes.add( children.item( i ) );
        }
        for( Iterator e = nodes.iterator(); e.hasNext(); ) {
            org.w3c.dom.Node n = ( org.w3c.dom.Node ) e.next();
            switch( n.getNodeType() ) {
                case TEXT_NODE:
                    if( textNode != null ) {
                        Text t = ( Text ) n;
                        textNode.setData( textNode.getData() + t.getData() );
                        getChildList().removeChild( t );
                    }
                    else {
                        textNode = ( Text ) n;
                    }
                    break;
                case ENTITY_REFERENCE_NODE:
                    EntityReference r = ( EntityReference ) n;
                    // The reference is rebuilt as "&name;" and passed through
                    // XmlWriter.decodeEntities; the result is what joins the text.
                    String s = "&" + r.getNodeName() + ";";
                    s = XmlWriter.decodeEntities( s );
                    if( textNode != null ) {
                        textNode.setData( textNode.getData() + s );
                        getChildList().removeChild( r );
                    }
                    else {
                        textNode = getDocument().getDomDocument().createTextNode( s );
                        getChildList().replaceChild( textNode,r );
                    }
                    break;
                default:
                    textNode = null;
            }
        }
    }

    private Vector getTextList() {
        // The flag is set before normalizing, so normalizeText runs at most once for this wrapper.
        if( !normalized ) {
            normalized = true;
            normalizeText();
        }
        return getChildrenOfType( TEXT_NODE );
    }

    public Iterator textIterator() {
        return getTextList().iterator();
    }

    public int getTextCount() {
        return getTextList().size();
    }

    public XmlText getText( int index ) {
        Vector v = getTextList();
        if( index >= v.size() ) {
            return null;
        }
        else {
            return ( XmlText ) v.get( index );
        }
    }

    public void addText( XmlText text ) {
        appendChild3( text );
    }

    public XmlText appendText( String text ) {
        return createText( text,true );
    }

    /**
     * As with createComment, the node is attached only when append is true.
     */
    public XmlText createText( String text,boolean append ) {
        XmlText t = getDocument().newText( text,false );
        if( append ) {
            getChildList().appendChild( t.getTextNode() );
        }
        return t;
    }

    /**
     * This does not normalize first, so each raw DOM text node is removed separately; returns null
     * when there are none.
     */
    public Iterator removeTexts() {
        return removeChildrenOfType( Node.TEXT_NODE );
    }

    /**
     * The index counts into the normalized text list, because getText normalizes before looking it
     * up.
     */
    public XmlText removeText( int index ) {
        XmlText t = getText( index );
        if( t != null ) {
            getChildList().removeChild( t.getTextNode() );
        }
        return t;
    }

    public boolean hasTexts() {
        return getTextCount() > 0;
    }

    private Vector getChildElementList() {
        return getChildElementList( null );
    }

    /**
     * A null name matches every element child; otherwise the DOM node name must match exactly,
     * prefix included. Each match gets a new wrapper that carries this element's escaping flag.
     */
    private Vector getChildElementList( String name ) {
        Vector result = new Vector();
        Element e = getChildList();
        if( e != null ) {
            NodeList children = e.getChildNodes();
            int length = children.getLength();
            for( int i = 0; i < length; i++ ) {
                Node n = children.item( i );
                if( n.getNodeType() == ELEMENT_NODE ) {
                    if( name == null || n.getNodeName().equals( name ) ) {
                        XmlElement c = new XmlElement( n );
                        c.setEscaping( isEscaping() );
                        result.addElement( c );
                    }
                }
            }
        }
        return result;
    }

    public Iterator childIterator() {
        return getChildElementList().iterator();
    }

    public Iterator childIterator( String name ) {
        return getChildElementList( name ).iterator();
    }

    public int getChildCount() {
        return getChildElementList().size();
    }

    /**
     * Vector.indexOf uses XmlNode.equals, which compares the underlying DOM nodes, so a separately
     * made wrapper still matches. The position counts only elements with this name, and the result
     * is -1 if the child is not among them.
     */
    public int indexOfChild( String name,XmlElement child ) {
        return getChildElementList( name ).indexOf( child );
    }

    public int countChildren( String name ) {
        return getChildElementList( name ).size();
    }

    /**
     * The index counts element children only. For children [text, <a>, comment, <b>], getChild(1)
     * is <b>.
     */
    public XmlElement getChild( int index ) {
        Vector v = getChildElementList();
        if( index >= v.size() ) {
            return null;
        }
        else {
            return ( XmlElement ) v.get( index );
        }
    }

    public XmlElement getChild( String name,int index ) {
        Vector v = getChildElementList( name );
        if( index >= v.size() ) {
            return null;
        }
        else {
            return ( XmlElement ) v.get( index );
        }
    }

    public void addChild( XmlElement element ) {
        appendChild3( element );
    }

    public XmlElement appendChild2( String name ) {
        return createChild( name,true );
    }

    /**
     * The element comes from the owning document and is attached here only when append is true.
     */
    public XmlElement createChild( String name,boolean append ) {
        XmlElement e = getDocument().newElement( name,false );
        if( append ) {
            getChildList().appendChild( e.getChildList() );
        }
        return e;
    }

    /**
     * Returns null when there are no element children, whereas removeChildren(name) gives an empty
     * iterator in that case.
     */
    public Iterator removeChildren() {
        return removeChildrenOfType( Node.ELEMENT_NODE );
    }

    public Iterator removeChildren( String name ) {
        Vector v = getChildElementList( name );
        for( Enumeration e = v.elements(); e.hasMoreElements(); ) {
            XmlElement xe = ( XmlElement ) e.nextElement();
            getChildList().removeChild( xe.getChildList() );
        }
        return v.iterator();
    }

    /**
     * An index past the end gives a null child, and removeChild3 then returns null without
     * touching the DOM.
     */
    public XmlElement removeChild2( int index ) {
        return removeChild3( getChild( index ) );
    }

    public XmlElement removeChild3( XmlElement e ) {
        if( e != null ) {
            getChildList().removeChild( e.getChildList() );
        }
        return e;
    }

    public XmlElement removeChild6( String name,int index ) {
        return removeChild3( getChild( name,index ) );
    }

    public boolean hasChildren() {
        return getChildCount() > 0;
    }

    public boolean hasChildren( String name ) {
        return countChildren( name ) > 0;
    }

    /**
     * Only element children are removed; text and comment children stay.
     */
    public void clearChildren() {
        removeChildren();
    }

    @Override
    public String toString() {
        return getNodeName2();
    }

    /**
     * Cached per wrapper after the first lookup, including the all -1 fallback, so a handler
     * registered later is not seen by this wrapper.
     */
    private NodeBounds bounds;

    private NodeBounds getBounds() {
        if( bounds == null ) {
            // The DocumentHandler registered for the DOM document supplies the element's recorded
            // position; with no handler, or no bounds for this element, every value becomes -1.
            DocumentHandler h = XmlFile.getDocumentInfo( getDocument().getDomDocument() );
            if( h != null ) {
                bounds = h.getElementBounds( getChildList() );
            }
            if( bounds == null ) {
                bounds = new NodeBounds( -1,-1,-1,-1 );
            }
        }
        return bounds;
    }

    public int getBoundsX() {
        return getBounds().getX();
    }

    // Tag name length plus two bracket characters.
    public int getBoundsLeft() {
        // For a tag "item" at Y 120 this gives 120 - 6 = 114. With the fallback bounds it gives
        // -7, not the -1 marker.
        return getBoundsY() - ( getNodeName2().length() + 2 );
    }

    public int getBoundsY() {
        return getBounds().getY();
    }

    public int getBoundsWidth() {
        return getBounds().getWidth();
    }

    // Tag name length plus three bracket characters.
    public int getBoundsRight() {
        // For a tag "item" with height 200 this gives 207; with the fallback bounds it gives 6.
        return getBoundsHeight() + ( getNodeName2().length() + 3 );
    }

    public int getBoundsHeight() {
        return getBounds().getHeight();
    }
}
