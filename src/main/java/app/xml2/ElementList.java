/*
 * Declares the operations on an element's child elements: adding, creating, counting, fetching by
 * position, iterating and removing them, each in an unfiltered form and a form filtered by tag
 * name. XmlElement implements it over its DOM element.
 */
package app.xml2;

import java.util.Iterator;

public interface ElementList {

    public void addChild( XmlElement e );

    public XmlElement appendChild2( String name );

    public XmlElement createChild( String name,boolean append );

    public int getChildCount();

    public XmlElement getChild( int i );

    public Iterator childIterator();

    public boolean hasChildren();

    public XmlElement removeChild3( XmlElement e );

    public XmlElement removeChild2( int i );

    public Iterator removeChildren();

    public int countChildren( String s );

    public Iterator childIterator( String s );

    public XmlElement getChild( String s,int i );

    public boolean hasChildren( String s );

    public Iterator removeChildren( String s );

    public XmlElement removeChild6( String s,int i );
}
