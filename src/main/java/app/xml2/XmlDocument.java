/*
 * Wraps a DOM Document and creates the XmlNode wrappers for its nodes; each wrapper made through
 * add gets the document's current escaping flag. New nodes are either appended to the document
 * directly or left detached for the caller to place. The preserveWhitespace flag is only stored
 * here and is read by XmlWriter.write.
 */
package app.xml2;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XmlDocument implements NodeType {

    private final Document document;

    private boolean escaping = false;

    private boolean preserveWhitespace = false;

    public XmlDocument( Document document ) {
        this.document = document;
    }

    public Document getDomDocument() {
        return document;
    }

    public void setEscaping( boolean escaping ) {
        this.escaping = escaping;
    }

    public void setPreserveWhitespace( boolean preserveWhitespace ) {
        this.preserveWhitespace = preserveWhitespace;
    }

    public boolean isPreserveWhitespace() {
        return preserveWhitespace;
    }

    /**
     * The escaping flag is copied at creation, so a later setEscaping on the document leaves
     * wrappers already returned unchanged.
     */
    private XmlNode add( XmlNode n,boolean append ) {
        n.setEscaping( escaping );
        if( append ) {
            document.appendChild( n.getNode() );
        }
        return n;
    }

    public XmlElement newElement( String name,boolean append ) {
        return ( XmlElement ) add( new XmlElement( document.createElement( name ) ),append );
    }

    public XmlText newText( String text,boolean append ) {
        return ( XmlText ) add( new XmlText( document.createTextNode( text ) ),append );
    }

    public XmlComment newComment( String text,boolean append ) {
        return ( XmlComment ) add( new XmlComment( document.createComment( text ) ),append );
    }

    // Appends a new element to the document, i.e. creates the root element.
    public XmlElement appendChild( String name ) {
        return newElement( name,true );
    }

    public XmlElement getRootElement() {
        Node e = document.getDocumentElement();
        // A new wrapper is made on every call; the result is null when the document has no root
        // element.
        return e == null ? null : ( XmlElement ) add( new XmlElement( e ),false );
    }

    public XmlElement getChild( String name,int index ) {
        for( Node n = document.getFirstChild(); n != null; n = n.getNextSibling() ) {
            // index counts only element children with that name, because the short-circuit stops
            // before the decrement for other nodes; index 1 returns the second such element.
            if( n.getNodeType() == ELEMENT_NODE && n.getNodeName().equals( name ) && index-- == 0 ) {
                return ( XmlElement ) add( new XmlElement( n ),false );
            }
        }
        return null;
    }
}
