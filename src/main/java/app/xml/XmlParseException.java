/*
 * Unchecked exception thrown by the XmlFile parse methods, with or without the underlying cause.
 */
package app.xml;

public class XmlParseException extends RuntimeException {

  public XmlParseException(String message) {
    super(message);
  }
  
  public XmlParseException(String s, Throwable cause) {
    super(s, cause);
  }

}
