package app.xml2;

import org.w3c.dom.Node;

/**
 * Common base of the character data nodes (texts and comments).
 */
public abstract class XmlBase extends XmlNode {

    protected XmlBase( Node node ) {
        super( node );
    }
}
