package app.xml2;

/**
 * Character data of a text node.
 */
public interface XmlTextContent {

    public String getData2();

    /**
     * Replaces the whole character data of the node.
     */
    public void setData2( String data );
}
