/*
 * Wraps a DOM comment node and returns it typed as Comment.
 */
package app.xml2;

import org.w3c.dom.Comment;
import org.w3c.dom.Node;

public class XmlComment extends XmlBase {

    XmlComment( Node node ) {
        super( node );
    }

    public Comment getCommentNode() {
        return ( Comment ) getNode();
    }
}
