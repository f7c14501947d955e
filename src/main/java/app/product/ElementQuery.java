package app.product;

/**
 * One step of an element path: a tag name, optionally with an attribute value the element must have.
 */
class ElementQuery {
    public final String tagName;
    public final String attributeName;
    public final String attributeValue;

    public ElementQuery(String tagName) {
        this(tagName, null, null);
    }

    public ElementQuery(String tagName, String attributeName, String attributeValue) {
        this.tagName = tagName;
        this.attributeName = attributeName;
        this.attributeValue = attributeValue;
    }
}
